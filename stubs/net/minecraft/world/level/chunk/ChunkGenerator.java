// Stand-in for Minecraft's ChunkGenerator: generates nothing; the mobs that may spawn at a position
// are its biome's natural spawns for the category.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class ChunkGenerator {
    public WeightedList<MobSpawnSettings.SpawnerData> getMobsAt(ServerLevel level, StructureManager structures, MobCategory category, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        return biome == null ? new WeightedList<>(List.of()) : biome.value().getMobSettings().getMobs(category);
    }
}
