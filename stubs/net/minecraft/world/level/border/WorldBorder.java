// Stand-in for Minecraft's WorldBorder: a square border centred on 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private static final double SIZE = 59999968.0D;

    public boolean isWithinBounds(BlockPos pos) {
        double half = SIZE / 2.0D;
        return pos.getX() + 1 > -half && pos.getX() < half && pos.getZ() + 1 > -half && pos.getZ() < half;
    }
}
