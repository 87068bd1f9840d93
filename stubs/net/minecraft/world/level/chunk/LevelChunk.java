// Stand-in for Minecraft's LevelChunk: a 16x16 column window onto its level's blocks, fluids and biomes.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    // The y of the top block of that heightmap, at local column x, z (0..15).
    public int getHeight(Heightmap.Types type, int x, int z) {
        return level.getHeight(type, (chunkX << 4) + (x & 15), (chunkZ << 4) + (z & 15)) - 1;
    }

    public FluidState getFluidState(BlockPos pos) {
        return level.getFluidState(pos);
    }

    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) {
        return level.getBiome(new BlockPos(quartX << 2, quartY << 2, quartZ << 2));
    }
}
