// Stand-in for Minecraft's TemptGoal: a player (not spectator) within 10 blocks holding, in either hand, an
// item the predicate accepts draws the mob: it looks at them and walks to them, stopping within 2.5 blocks.
// After the player is lost the goal rests for 100 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final Predicate<ItemStack> items;
    protected Player player;
    private int calmDown;

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean tempts(Player player) {
        return player != null && player.isAlive() && !player.isSpectator() && this.mob.distanceToSqr(player) <= 100.0
                && (this.items.test(player.getMainHandItem()) || this.items.test(player.getOffhandItem()));
    }

    @Override
    public boolean canUse() {
        if (this.calmDown > 0) {
            this.calmDown--;
            return false;
        }
        this.player = this.mob.level().getNearestPlayer(this.mob.getX(), this.mob.getY(), this.mob.getZ(), 10.0, entity -> this.tempts((Player) entity));
        return this.player != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.tempts(this.player);
    }

    @Override
    public void stop() {
        this.player = null;
        this.mob.getNavigation().stop();
        this.calmDown = 100;
    }

    @Override
    public void tick() {
        this.mob.getLookControl().setLookAt(this.player, 30.0F, 40.0F);
        if (this.mob.distanceToSqr(this.player) < 6.25) {
            this.mob.getNavigation().stop();
        } else {
            this.mob.getNavigation().moveTo(this.player, this.speedModifier);
        }
    }
}
