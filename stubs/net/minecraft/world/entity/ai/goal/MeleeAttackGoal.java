// Stand-in for Minecraft's MeleeAttackGoal: chases the mob's target through its navigation (re-aimed every
// 4 ticks) and, once within reach ((2 x mob width)^2 + target width, squared distance) with the 20-tick
// cooldown over, hits it with a swing and mob.doHurtTarget. Ends when the target is gone, dead or a creative/spectator player.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static boolean valid(LivingEntity target) {
        return target != null && target.isAlive() && !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    @Override
    public boolean canUse() {
        // Minecraft's goal checks at most once per 20 game ticks and needs a path to the target or
        // the target within reach; this stub starts whenever the target is valid.
        return valid(this.mob.getTarget());
    }

    @Override
    public boolean canContinueToUse() {
        return valid(this.mob.getTarget()) && (this.followingTargetEvenIfNotSeen || !this.mob.getNavigation().isDone());
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.mob.getTarget(), this.speedModifier);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        LivingEntity target = this.mob.getTarget();
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            this.mob.setTarget(null);
        }
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = this.mob.getTarget();
        if (target == null) {
            return;
        }
        this.mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (--this.ticksUntilNextPathRecalculation <= 0) {
            // Minecraft waits a random 4 to 10 ticks here, longer when the target is far; this
            // stub always re-aims every 4.
            this.ticksUntilNextPathRecalculation = 4;
            this.mob.getNavigation().moveTo(target, this.speedModifier);
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        // This stub's hit needs no line of sight, unlike Minecraft, where the mob must also see
        // its target.
        if (this.ticksUntilNextAttack <= 0 && this.mob.distanceToSqr(target) <= this.getAttackReachSqr(target)
                && this.mob.level() instanceof ServerLevel level) {
            this.ticksUntilNextAttack = 20;
            this.mob.swing(InteractionHand.MAIN_HAND);
            this.mob.doHurtTarget(level, target);
        }
    }

    protected double getAttackReachSqr(LivingEntity target) {
        double width = this.mob.getBbWidth();
        return width * 2.0 * width * 2.0 + target.getBbWidth();
    }
}
