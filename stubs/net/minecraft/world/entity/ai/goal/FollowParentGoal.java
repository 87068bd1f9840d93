// Stand-in for Minecraft's FollowParentGoal: a baby follows the nearest adult of its class within 8 blocks
// (4 up/down) while it is between 3 and 16 blocks away, re-aiming every 10 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    protected final Animal animal;
    protected final double speedModifier;
    protected Animal parent;
    private int timeToRecalcPath;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        // This stub claims MOVE, whereas Minecraft's FollowParentGoal sets no flags, so there it
        // neither blocks other goals nor is blocked by them through the selector's flag locks.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isBaby()) {
            return false;
        }
        this.parent = nearest(this.animal, Animal.class, this.animal.getBoundingBox().inflate(8.0, 4.0, 8.0),
                other -> other.getClass() == this.animal.getClass() && !other.isBaby() && other.isAlive());
        return this.parent != null && this.animal.distanceToSqr(this.parent) >= 9.0;
    }

    @Override
    public boolean canContinueToUse() {
        if (!this.animal.isBaby() || !this.parent.isAlive()) {
            return false;
        }
        double distance = this.animal.distanceToSqr(this.parent);
        return distance >= 9.0 && distance <= 256.0;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        this.parent = null;
        this.animal.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;
            this.animal.getNavigation().moveTo(this.parent, this.speedModifier);
        }
    }
}
