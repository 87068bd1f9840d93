// Stand-in for Minecraft's SpawnPlacementTypes: plain checks on the block at and below the position.
package net.minecraft.world.entity;

import net.minecraft.tags.FluidTags;

public final class SpawnPlacementTypes {
    /** Solid ground below, no fluid at the position. */
    public static final SpawnPlacementType ON_GROUND = (level, pos, type) ->
            level.getFluidState(pos).isEmpty() && !level.getBlockState(pos.below()).isAir()
                    && level.getFluidState(pos.below()).isEmpty();
    /** Water at the position. */
    public static final SpawnPlacementType IN_WATER = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.WATER);
    public static final SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;

    private SpawnPlacementTypes() {
    }
}
