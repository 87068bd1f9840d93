// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then (1 in 10 checks) targets the nearest
// attackable entity of the class within FOLLOW_RANGE (line of sight is not modelled). The mob may refuse
// the target in setTarget; the goal then ends on the next tick.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected LivingEntity candidate;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        if (this.mob.getRandom().nextInt(10) != 0) {
            return false;
        }
        double range = this.getFollowDistance();
        this.candidate = nearest(this.mob, this.targetType, this.mob.getBoundingBox().inflate(range, 4.0, range),
                entity -> this.canAttack(entity) && this.mob.distanceToSqr(entity) <= range * range);
        return this.candidate != null;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.candidate);
    }

    @Override
    public void stop() {
        super.stop();
        this.candidate = null;
    }
}
