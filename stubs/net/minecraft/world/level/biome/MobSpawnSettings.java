// Stand-in for Minecraft's MobSpawnSettings: a biome's spawn entries per mob category.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Unlike Minecraft's class, only the spawn lists are kept, with no creature generation probability
 * or per-mob spawn costs.
 */
public class MobSpawnSettings {
    private final Map<MobCategory, WeightedList<SpawnerData>> spawners;

    public MobSpawnSettings(Map<MobCategory, WeightedList<SpawnerData>> spawners) {
        this.spawners = Map.copyOf(spawners);
    }

    public WeightedList<SpawnerData> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, new WeightedList<>(List.of()));
    }

    public record SpawnerData(EntityType<?> type, int minCount, int maxCount) {
    }
}
