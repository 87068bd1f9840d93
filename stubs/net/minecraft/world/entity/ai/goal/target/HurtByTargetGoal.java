// Stand-in for Minecraft's HurtByTargetGoal: after each new hit from a living attacker (seen through the
// mob's last-hurt-by timestamp), targets that attacker if it can be attacked.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob) {
        super(mob);
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        return attacker != null && this.mob.getLastHurtByMobTimestamp() != this.timestamp && this.canAttack(attacker);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.mob.getLastHurtByMob());
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
    }
}
