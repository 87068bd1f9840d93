// Stand-in for Minecraft's TamableAnimal: tame flag, owner, and the sit order and pose.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private LivingEntity owner;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return this.tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }

    /** Tames this animal for the player. */
    public void tame(Player player) {
        this.setTame(true, true);
        this.setOwnerReference(player);
    }

    public LivingEntity getOwnerReference() {
        return this.owner;
    }

    public void setOwnerReference(LivingEntity owner) {
        this.owner = owner;
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity != null && entity == this.owner;
    }

    public boolean isOrderedToSit() {
        return this.orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    public boolean isInSittingPose() {
        return this.inSittingPose;
    }

    public void setInSittingPose(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }
}
