// Stand-in for Minecraft's ChunkGenerator: generates nothing; its spawn list is empty until
// natural spawning is added.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class ChunkGenerator {
    public WeightedList<MobSpawnSettings.SpawnerData> getMobsAt(ServerLevel level, StructureManager structures, MobCategory category, BlockPos pos) {
        return new WeightedList<>(List.of());
    }
}
