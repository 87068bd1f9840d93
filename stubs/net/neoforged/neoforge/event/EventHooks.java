// Stand-in for NeoForge's EventHooks: only the potential-spawns hook, which here lets the list
// through unchanged (no listener can change it).
package net.neoforged.neoforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class EventHooks {
    public static WeightedList<MobSpawnSettings.SpawnerData> getPotentialSpawns(ServerLevel level, MobCategory category,
            BlockPos pos, WeightedList<MobSpawnSettings.SpawnerData> spawns) {
        return spawns;
    }
}
