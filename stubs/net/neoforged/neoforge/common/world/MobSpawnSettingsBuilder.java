// Stand-in for NeoForge's MobSpawnSettingsBuilder: starts from a biome's spawn settings, takes
// added spawn entries and builds the new settings.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.random.Weighted;
import net.minecraft.util.random.WeightedList;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/**
 * Only the per-category spawner lists are carried over and rebuilt; NeoForge's builder also copies
 * the original's creature generation probability and mob spawn costs.
 */
public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<Weighted<MobSpawnSettings.SpawnerData>>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettingsBuilder(MobSpawnSettings original) {
        for (MobCategory category : MobCategory.values()) {
            spawners.put(category, new ArrayList<>(original.getMobs(category).unwrap()));
        }
    }

    public void addSpawn(EntityType<?> type, MobCategory category, int weight, UniformInt groupSize) {
        MobSpawnSettings.SpawnerData data = new MobSpawnSettings.SpawnerData(type, groupSize.minInclusive(), groupSize.maxInclusive());
        spawners.get(category).add(new Weighted<>(data, weight));
    }

    public MobSpawnSettings build() {
        Map<MobCategory, WeightedList<MobSpawnSettings.SpawnerData>> lists = new EnumMap<>(MobCategory.class);
        spawners.forEach((category, entries) -> lists.put(category, new WeightedList<>(entries)));
        return new MobSpawnSettings(lists);
    }
}
