// Stand-in for Minecraft's ChunkSource: hands out the chunks of a level (all are present) and its generator.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class ChunkSource {
    private final Level level;
    private final ChunkGenerator generator = new ChunkGenerator();

    public ChunkSource(Level level) {
        this.level = level;
    }

    public @Nullable LevelChunk getChunkNow(int chunkX, int chunkZ) {
        return level.hasChunk(chunkX, chunkZ) ? new LevelChunk(level, chunkX, chunkZ) : null;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }
}
