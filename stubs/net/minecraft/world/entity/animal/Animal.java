// Stand-in for Minecraft's Animal: breeding food, love time, feeding by a player and making a baby
// with a partner.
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
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Animal extends AgeableMob {
    /** Ticks of love left; above 0 the animal is ready to mate. */
    protected int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return Mob.createMobAttributes();
    }

    /** Love ends at once unless the age is 0, and otherwise runs out a tick at a time. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (this.getAge() != 0) {
            this.inLove = 0;
        }
        if (this.inLove > 0) {
            this.inLove--;
        }
    }

    public boolean isFood(ItemStack stack) {
        return false;
    }

    public boolean canFallInLove() {
        return this.inLove <= 0;
    }

    public void setInLove(Player player) {
        this.inLove = 600;
    }

    public boolean isInLove() {
        return this.inLove > 0;
    }

    public void resetLove() {
        this.inLove = 0;
    }

    /** Another animal of the same class, both in love. */
    public boolean canMate(Animal partner) {
        return partner != this && partner.getClass() == this.getClass() && this.isInLove() && partner.isInLove();
    }

    /**
     * Adds a baby from getBreedOffspring at this animal's place; both parents leave love mode and
     * wait 6000 ticks before breeding again.
     */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob baby = this.getBreedOffspring(level, partner);
        this.setAge(6000);
        partner.setAge(6000);
        this.resetLove();
        partner.resetLove();
        if (baby != null) {
            baby.setBaby(true);
            baby.snapTo(this.getX(), this.getY(), this.getZ(), 0.0F, 0.0F);
            level.addFreshEntityWithPassengers(baby);
        }
    }

    /**
     * Food makes an adult of age 0 that can fall in love fall in love, or makes a baby grow a tenth
     * of its remaining time; either way one item is used up unless the player is creative.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (this.isFood(stack)) {
            if (this.getAge() == 0 && this.canFallInLove()) {
                if (!this.level().isClientSide()) {
                    stack.consume(1, player);
                    this.setInLove(player);
                }
                return InteractionResult.SUCCESS_SERVER;
            }
            if (this.isBaby()) {
                stack.consume(1, player);
                this.ageUp(-this.getAge() / 20 / 10);
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("InLove", this.inLove);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.inLove = input.getIntOr("InLove", this.inLove);
    }
}
