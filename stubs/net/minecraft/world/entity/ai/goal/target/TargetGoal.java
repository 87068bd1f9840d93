// Stand-in for Minecraft's TargetGoal: the shared part of target-picking goals. A target stays while it is
// alive, attackable, not a creative/spectator player and within the mob's FOLLOW_RANGE; stopping clears it.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() {
        return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    protected boolean canAttack(LivingEntity target) {
        return target != null && target != this.mob && target.isAlive() && this.mob.canAttack(target)
                && !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget();
        double range = this.getFollowDistance();
        return this.canAttack(target) && this.mob.distanceToSqr(target) <= range * range;
    }

    @Override
    public void stop() {
        this.mob.setTarget(null);
    }
}
