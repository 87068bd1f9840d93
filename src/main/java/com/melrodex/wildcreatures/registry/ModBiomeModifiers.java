/*
 * Registers a biome modifier codec and the single modifier it decodes to. In the add phase, that
 * modifier reads a biome's natural mob spawn attribute and, when the attribute uses the overlay
 * modifier, appends each configured spawn entry whose biome filter matches. The entries are built
 * from config on first use and cached in the shared instance, so every biome reads the same list.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.WildCreatures;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.modifier.MobSpawnSettingsModifier;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.MobSpawnSettingsBuilder;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModBiomeModifiers {
    /**
     * Its codecs exist only after register passes this deferred register to the mod bus.
     */
    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "wildcreatures");

    /**
     * A unit codec has no fields, so each decoded modifier of this type is the shared INSTANCE.
     */
    public static final DeferredHolder<MapCodec<? extends BiomeModifier>, MapCodec<ConfigSpawnsModifier>> CONFIG_SPAWNS = SERIALIZERS.register(
            "config_spawns",
            () -> MapCodec.unit(ConfigSpawnsModifier.INSTANCE)
    );

    private ModBiomeModifiers() {
    }

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }

    public static final class ConfigSpawnsModifier implements BiomeModifier {
        public static final ConfigSpawnsModifier INSTANCE = new ConfigSpawnsModifier();

        /**
         * Filled by entries() on first use; null means the config has not been read yet.
         */
        private volatile List<SpawnDefinitions.Entry> entries;

        private ConfigSpawnsModifier() {
        }

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase != Phase.ADD)
                return;

            EnvironmentAttributeMap.Entry<MobSpawnSettings, ?> spawnEntry = builder.attributes().get(EnvironmentAttributes.NATURAL_MOB_SPAWNS);
            // Biomes without the spawn attribute, or whose attribute uses another modifier, are
            // left unchanged.
            if (spawnEntry == null || spawnEntry.modifier() != MobSpawnSettingsModifier.overlay())
                return;

            // Created only at the first matching definition, so biomes with no match skip the
            // write below.
            MobSpawnSettingsBuilder spawns = null;
            for (SpawnDefinitions.Entry definition : entries()) {
                if (definition.biomes().test(biome)) {
                    if (spawns == null)
                        spawns = new MobSpawnSettingsBuilder(spawnEntry.cast(MobSpawnSettingsModifier.overlay()));
                    // For example, group sizes 2 and 4 give a uniform range of 2 to 4.
                    spawns.addSpawn(
                            definition.entityType(),
                            definition.category(),
                            definition.weight(),
                            UniformInt.of(definition.minGroupSize(), definition.maxGroupSize())
                    );
                }
            }
            // Writes the merged settings back only when at least one spawn was added.
            if (spawns != null)
                builder.attributes().modify(EnvironmentAttributes.NATURAL_MOB_SPAWNS, MobSpawnSettingsModifier.overlay(), spawns.build());
        }

        private List<SpawnDefinitions.Entry> entries() {
            List<SpawnDefinitions.Entry> current = entries;
            // Later calls reuse the cached list instead of rebuilding it from config.
            if (current == null) {
                current = List.copyOf(SpawnDefinitions.build());
                WildCreatures.LOGGER.info("Wild Creatures biome modifier loaded {} natural spawn entries from config.", current.size());
                entries = current;
            }
            return current;
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return CONFIG_SPAWNS.get();
        }
    }
}
