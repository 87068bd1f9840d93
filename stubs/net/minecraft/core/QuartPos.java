// Stand-in for Minecraft's QuartPos: converts block coordinates to quarter (4-block) biome cells.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    public static int fromBlock(int block) {
        return block >> 2;
    }
}
