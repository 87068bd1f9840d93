// Stand-in for Minecraft's LookAtPlayerGoal: now and then (2% of checks) looks for 40-79 ticks at its target
// or the nearest entity of the class within lookDistance (3 blocks up/down). Looks only.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected LivingEntity lookAt;
    private int lookTime;

    /**
     * Minecraft's LookAtPlayerGoal also has constructors taking a look probability and an
     * only-horizontal flag; this stub offers only this one, with the chance fixed at 0.02.
     */
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.mob.getRandom().nextFloat() >= 0.02F) {
            return false;
        }
        this.lookAt = this.mob.getTarget();
        if (this.lookAt == null) {
            this.lookAt = nearest(this.mob, this.lookAtType, this.mob.getBoundingBox().inflate(this.lookDistance, 3.0, this.lookDistance),
                    entity -> entity != this.mob && entity.isAlive() && this.mob.distanceToSqr(entity) <= this.lookDistance * this.lookDistance);
        }
        return this.lookAt != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.lookAt.isAlive() && this.mob.distanceToSqr(this.lookAt) <= this.lookDistance * this.lookDistance && this.lookTime > 0;
    }

    @Override
    public void start() {
        this.lookTime = 40 + this.mob.getRandom().nextInt(40);
    }

    @Override
    public void stop() {
        this.lookAt = null;
    }

    @Override
    public void tick() {
        this.mob.getLookControl().setLookAt(this.lookAt, 10.0F, 40.0F);
        this.lookTime--;
    }
}
