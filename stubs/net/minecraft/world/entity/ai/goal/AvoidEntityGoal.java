// Stand-in for Minecraft's AvoidEntityGoal: when an entity of the class that passes the predicate (never a
// creative/spectator player) is within maxDist, runs to a spot away from it (DefaultRandomPos.getPosAway,
// 16 blocks out) at the walk speed, at the sprint speed while it is within 7 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final Class<T> avoidClass;
    protected final float maxDist;
    protected final double walkSpeedModifier;
    protected final double sprintSpeedModifier;
    protected final Predicate<LivingEntity> avoidPredicate;
    protected T toAvoid;
    protected Vec3 wanted;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist,
                           double walkSpeedModifier, double sprintSpeedModifier) {
        this(mob, avoidClass, maxDist, walkSpeedModifier, sprintSpeedModifier, entity -> true);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist,
                           double walkSpeedModifier, double sprintSpeedModifier,
                           Predicate<LivingEntity> avoidPredicate) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.avoidPredicate = avoidPredicate;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // No line-of-sight test is made, unlike Minecraft, which finds the entity with combat
        // targeting conditions that require the mob to see it.
        this.toAvoid = nearest(this.mob, this.avoidClass, this.mob.getBoundingBox().inflate(this.maxDist, 3.0, this.maxDist),
                entity -> entity != this.mob && entity.isAlive() && this.mob.distanceToSqr(entity) <= this.maxDist * this.maxDist
                        && !(entity instanceof Player player && (player.isCreative() || player.isSpectator()))
                        && this.avoidPredicate.test(entity));
        if (this.toAvoid == null) {
            return false;
        }
        // No path is built here, unlike Minecraft, where canUse also fails when navigation cannot
        // make a path to the spot, and start follows that path.
        this.wanted = DefaultRandomPos.getPosAway(this.mob, 16, 7, this.toAvoid.position());
        return this.wanted != null && this.toAvoid.distanceToSqr(this.wanted) > this.toAvoid.distanceToSqr(this.mob);
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.wanted.x, this.wanted.y, this.wanted.z, this.walkSpeedModifier);
    }

    @Override
    public void stop() {
        this.toAvoid = null;
    }

    @Override
    public void tick() {
        this.mob.getNavigation().setSpeedModifier(this.mob.distanceToSqr(this.toAvoid) < 49.0 ? this.sprintSpeedModifier : this.walkSpeedModifier);
    }
}
