// Stand-in for Minecraft's DefaultRandomPos: random destinations for a mob. Ten candidates within the ranges
// (using the mob's random); land mobs' candidates are moved onto the ground, swimmers' must be in water; the
// one the mob's getWalkTargetValue scores highest wins. Null when no candidate fits.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    public static Vec3 getPos(PathfinderMob mob, int horizontalRange, int verticalRange) {
        return pick(mob, horizontalRange, verticalRange, null);
    }

    /** Like getPos, but only on the side of the mob facing away from the given position. */
    public static Vec3 getPosAway(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) {
        Vec3 away = mob.position().subtract(awayFrom);
        return pick(mob, horizontalRange, verticalRange, away.horizontalDistanceSqr() < 1.0E-4 ? null : away);
    }

    private static Vec3 pick(PathfinderMob mob, int horizontal, int vertical, Vec3 direction) {
        RandomSource random = mob.getRandom();
        BlockPos origin = mob.blockPosition();
        BlockPos best = null;
        float bestScore = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            int dx = random.nextInt(2 * horizontal + 1) - horizontal;
            int dy = random.nextInt(2 * vertical + 1) - vertical;
            int dz = random.nextInt(2 * horizontal + 1) - horizontal;
            if (direction != null && dx * direction.x + dz * direction.z <= 0.0) {
                dx = -dx;
                dz = -dz;
                if (dx * direction.x + dz * direction.z <= 0.0) {
                    continue;
                }
            }
            BlockPos candidate = place(mob, origin.offset(dx, dy, dz), vertical);
            if (candidate != null) {
                float score = mob.getWalkTargetValue(candidate, mob.level());
                if (best == null || score > bestScore) {
                    best = candidate;
                    bestScore = score;
                }
            }
        }
        return best == null ? null : new Vec3(best.getX() + 0.5, best.getY(), best.getZ() + 0.5);
    }

    /** Swimmers: the spot itself, if it is water. Others: the first free spot standing on something solid. */
    private static BlockPos place(PathfinderMob mob, BlockPos pos, int vertical) {
        Level level = mob.level();
        if (mob.getNavigation() instanceof WaterBoundPathNavigation) {
            return level.getFluidState(pos).is(FluidTags.WATER) ? pos : null;
        }
        for (int i = 0; i <= vertical && solid(level.getBlockState(pos)); i++) {
            pos = pos.above();
        }
        for (int i = 0; i <= 2 * vertical + 1 && !solid(level.getBlockState(pos.below())); i++) {
            if (!level.getFluidState(pos.below()).isEmpty() && !level.getFluidState(pos).isEmpty()) {
                break;
            }
            pos = pos.below();
        }
        return solid(level.getBlockState(pos)) || (!solid(level.getBlockState(pos.below())) && level.getFluidState(pos.below()).isEmpty()) ? null : pos;
    }

    private static boolean solid(BlockState state) {
        return !state.isAir() && !state.liquid();
    }
}
