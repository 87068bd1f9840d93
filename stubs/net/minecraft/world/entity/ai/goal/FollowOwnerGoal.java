// Stand-in for Minecraft's FollowOwnerGoal: a tame animal not ordered to sit whose owner (not a spectator)
// is farther than startDistance walks to the owner, re-aiming every 10 ticks, until within stopDistance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

public class FollowOwnerGoal extends Goal {
    protected final TamableAnimal tamable;
    protected final double speedModifier;
    protected final float startDistance;
    protected final float stopDistance;
    protected LivingEntity owner;
    private int timeToRecalcPath;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.tamable.getOwner();
        if (owner == null || !this.tamable.isTame() || this.tamable.isOrderedToSit() || this.tamable.isLeashed()
                || owner instanceof Player player && player.isSpectator()
                || this.tamable.distanceToSqr(owner) < this.startDistance * this.startDistance) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return this.owner.isAlive() && !this.tamable.isOrderedToSit()
                && this.tamable.distanceToSqr(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        this.owner = null;
        this.tamable.getNavigation().stop();
    }

    @Override
    public void tick() {
        this.tamable.getLookControl().setLookAt(this.owner, 10.0F, 40.0F);
        // This stub only walks; Minecraft's FollowOwnerGoal also teleports the pet next to its
        // owner once it is about 12 or more blocks away.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;
            this.tamable.getNavigation().moveTo(this.owner, this.speedModifier);
        }
    }
}
