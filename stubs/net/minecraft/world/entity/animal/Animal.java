// Stand-in for Minecraft's Animal: breeding food, love time and making a baby with a partner.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    /** Ticks of love left; above 0 the animal is ready to mate. */
    protected int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return Mob.createMobAttributes();
    }

    public boolean isFood(ItemStack stack) {
        return false;
    }

    public boolean canFallInLove() {
        return this.inLove <= 0;
    }

    /** Another animal of the same class, both in love. */
    public boolean canMate(Animal partner) {
        return partner != this && partner.getClass() == this.getClass() && this.inLove > 0 && partner.inLove > 0;
    }

    /** Adds a baby from getBreedOffspring at this animal's place and ends both parents' love. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob baby = this.getBreedOffspring(level, partner);
        this.inLove = 0;
        partner.inLove = 0;
        if (baby != null) {
            baby.setBaby(true);
            baby.snapTo(this.getX(), this.getY(), this.getZ(), 0.0F, 0.0F);
            level.addFreshEntityWithPassengers(baby);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        return super.mobInteract(player, hand);
    }
}
