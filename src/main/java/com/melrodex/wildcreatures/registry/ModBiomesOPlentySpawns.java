/*
 * Adds Wild Creatures mobs to the natural spawn lists of biomes picked by a fixed set of biome
 * tags, but only when the biomesoplenty mod is loaded. registerSpawns reads the config once. For
 * each creature whose natural-spawn toggle is on, it takes the configured weight, halves or thirds
 * it with a floor, and passes it to addSpawn together with the configured group sizes. addSpawn
 * scales the weight by the global multiplier through applySpawnWeightMultiplier and registers the
 * entry with the Fabric BiomeModifications API, skipping it when the scaled weight is zero.
 * Everything is static, and the tag keys are built once when the class initialises.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class ModBiomesOPlentySpawns {
    /**
     * Checked against FabricLoader's list of loaded mods; if no mod with this id is loaded, the
     * whole integration is skipped.
     */
    private static final String BIOMES_O_PLENTY_MOD_ID = "biomesoplenty";

    /**
     * Each key is built once by tag() and shared by every addSpawn call that targets that biome
     * group.
     */
    private static final class_6862<class_1959> BOP_BEACH = tag("biomesoplenty/beach");
    private static final class_6862<class_1959> BOP_WETLAND = tag("biomesoplenty/wetland");
    private static final class_6862<class_1959> BOP_FOREST = tag("biomesoplenty/forest");
    private static final class_6862<class_1959> BOP_PLAINS = tag("biomesoplenty/plains");
    private static final class_6862<class_1959> BOP_DESERT = tag("biomesoplenty/desert");
    private static final class_6862<class_1959> BOP_JUNGLE = tag("biomesoplenty/jungle");
    private static final class_6862<class_1959> BOP_SAVANNA = tag("biomesoplenty/savanna");
    private static final class_6862<class_1959> BOP_AQUATIC = tag("biomesoplenty/aquatic");
    private static final class_6862<class_1959> BOP_TROPICAL_WATER = tag("biomesoplenty/tropical_water");
    private static final class_6862<class_1959> BOP_MOUNTAIN = tag("biomesoplenty/mountain");
    private static final class_6862<class_1959> BOP_FLOWER_LAND = tag("biomesoplenty/flower_land");

    /**
     * Not instantiable; the only state is the static tag keys.
     */
    private ModBiomesOPlentySpawns() {
    }

    public static void registerSpawns() {
        // Returning early registers no entries from this class; only the info line is logged.
        if (!FabricLoader.getInstance().isModLoaded(BIOMES_O_PLENTY_MOD_ID)) {
            WildCreatures.LOGGER.info("Biomes O' Plenty not detected. Skipping optional Wild Creatures BOP spawn integration.");
            return;
        }

        // Read once and used for every toggle, weight and group size below;
        // applySpawnWeightMultiplier fetches the config again for the multiplier.
        WildCreaturesConfig config = WildCreaturesConfig.get();

        if (config.general.enableCrabNaturalSpawns) {
            // Weights are the base weight cut down by integer division, with a floor: a beach
            // weight of 10 gives max(8, 5) = 8, while 30 gives max(8, 15) = 15. Because of the
            // floor, the weight passed on is never below the first argument of Math.max.
            addSpawn(BOP_BEACH, class_1311.field_6294, ModEntityTypes.CRAB,
                    Math.max(8, config.spawns.crabBeachSpawnWeight / 2),
                    config.spawns.crabBeachMinGroupSize, config.spawns.crabBeachMaxGroupSize);
        }

        if (config.general.enableSharkNaturalSpawns) {
            // Divides by three with a high floor of 48, so any configured shark weight up to 146
            // yields 48 before the global multiplier is applied.
            addSpawn(BOP_TROPICAL_WATER, class_1311.field_6300, ModEntityTypes.SHARK,
                    Math.max(48, config.spawns.sharkSpawnWeight / 3),
                    config.spawns.sharkMinGroupSize, config.spawns.sharkMaxGroupSize);
        }

        if (config.general.enableJellyfishNaturalSpawns) {
            addSpawn(BOP_AQUATIC, class_1311.field_6300, ModEntityTypes.JELLYFISH,
                    Math.max(8, config.spawns.jellyfishSpawnWeight / 2),
                    config.spawns.jellyfishMinGroupSize, config.spawns.jellyfishMaxGroupSize);
        }

        if (config.general.enableMusselNaturalSpawns) {
            // Registers a second, independent entry on the same aquatic tag as the jellyfish, with
            // the same group argument; each creature keeps its own weight and group sizes.
            addSpawn(BOP_AQUATIC, class_1311.field_6300, ModEntityTypes.MUSSEL,
                    Math.max(16, config.spawns.musselSpawnWeight / 2),
                    config.spawns.musselMinGroupSize, config.spawns.musselMaxGroupSize);
        }

        if (config.general.enableDeerNaturalSpawns) {
            addSpawn(BOP_FOREST, class_1311.field_6294, ModEntityTypes.DEER,
                    Math.max(4, config.spawns.deerForestSpawnWeight / 2),
                    config.spawns.deerForestMinGroupSize, config.spawns.deerForestMaxGroupSize);
            // Plains reuse the forest weight and group sizes, divided by three instead of two, so
            // a forest weight of 12 gives forest 6 and plains max(3, 4) = 4.
            addSpawn(BOP_PLAINS, class_1311.field_6294, ModEntityTypes.DEER,
                    Math.max(3, config.spawns.deerForestSpawnWeight / 3),
                    config.spawns.deerForestMinGroupSize, config.spawns.deerForestMaxGroupSize);
        }

        if (config.general.enableWildBoarNaturalSpawns) {
            addSpawn(BOP_FOREST, class_1311.field_6294, ModEntityTypes.WILD_BOAR,
                    Math.max(4, config.spawns.wildBoarForestSpawnWeight / 2),
                    config.spawns.wildBoarForestMinGroupSize, config.spawns.wildBoarForestMaxGroupSize);
            addSpawn(BOP_PLAINS, class_1311.field_6294, ModEntityTypes.WILD_BOAR,
                    Math.max(3, config.spawns.wildBoarForestSpawnWeight / 3),
                    config.spawns.wildBoarForestMinGroupSize, config.spawns.wildBoarForestMaxGroupSize);
        }

        if (config.general.enableBearNaturalSpawns) {
            addSpawn(BOP_FOREST, class_1311.field_6294, ModEntityTypes.BEAR,
                    Math.max(3, config.spawns.bearForestSpawnWeight / 2),
                    config.spawns.bearForestMinGroupSize, config.spawns.bearForestMaxGroupSize);
            // Mountain biomes get the forest bear settings at a third, with a floor of 2.
            addSpawn(BOP_MOUNTAIN, class_1311.field_6294, ModEntityTypes.BEAR,
                    Math.max(2, config.spawns.bearForestSpawnWeight / 3),
                    config.spawns.bearForestMinGroupSize, config.spawns.bearForestMaxGroupSize);
        }

        if (config.general.enableCrocodileNaturalSpawns) {
            addSpawn(BOP_WETLAND, class_1311.field_6294, ModEntityTypes.CROCODILE,
                    Math.max(4, config.spawns.crocodileWetlandSpawnWeight / 2),
                    config.spawns.crocodileWetlandMinGroupSize, config.spawns.crocodileWetlandMaxGroupSize);
        }

        if (config.general.enableSnakeNaturalSpawns) {
            addSpawn(BOP_DESERT, class_1311.field_6294, ModEntityTypes.SNAKE,
                    Math.max(4, config.spawns.snakeDesertSpawnWeight / 2),
                    config.spawns.snakeDesertMinGroupSize, config.spawns.snakeDesertMaxGroupSize);
            addSpawn(BOP_WETLAND, class_1311.field_6294, ModEntityTypes.SNAKE,
                    Math.max(3, config.spawns.snakeWetlandSpawnWeight / 2),
                    config.spawns.snakeWetlandMinGroupSize, config.spawns.snakeWetlandMaxGroupSize);
            // Jungle entries reuse the wetland snake weight and group sizes rather than a separate
            // setting, so changing those values moves both the wetland and the jungle entries.
            addSpawn(BOP_JUNGLE, class_1311.field_6294, ModEntityTypes.SNAKE,
                    Math.max(3, config.spawns.snakeWetlandSpawnWeight / 2),
                    config.spawns.snakeWetlandMinGroupSize, config.spawns.snakeWetlandMaxGroupSize);
        }

        if (config.general.enableScorpionNaturalSpawns) {
            addSpawn(BOP_DESERT, class_1311.field_6294, ModEntityTypes.SCORPION,
                    Math.max(4, config.spawns.scorpionDesertSpawnWeight / 2),
                    config.spawns.scorpionDesertMinGroupSize, config.spawns.scorpionDesertMaxGroupSize);
            addSpawn(BOP_SAVANNA, class_1311.field_6294, ModEntityTypes.SCORPION,
                    Math.max(3, config.spawns.scorpionSavannaSpawnWeight / 2),
                    config.spawns.scorpionSavannaMinGroupSize, config.spawns.scorpionSavannaMaxGroupSize);
        }

        if (config.general.enableDuckNaturalSpawns) {
            addSpawn(BOP_WETLAND, class_1311.field_6294, ModEntityTypes.DUCK,
                    Math.max(8, config.spawns.duckWetlandSpawnWeight / 2),
                    config.spawns.duckWetlandMinGroupSize, config.spawns.duckWetlandMaxGroupSize);
            // Flower-land ducks reuse the wetland duck settings at a third, with a floor of 4.
            addSpawn(BOP_FLOWER_LAND, class_1311.field_6294, ModEntityTypes.DUCK,
                    Math.max(4, config.spawns.duckWetlandSpawnWeight / 3),
                    config.spawns.duckWetlandMinGroupSize, config.spawns.duckWetlandMaxGroupSize);
        }

        if (config.general.enableOwlNaturalSpawns) {
            addSpawn(BOP_FOREST, class_1311.field_6294, ModEntityTypes.OWL,
                    Math.max(4, config.spawns.owlForestSpawnWeight / 2),
                    config.spawns.owlForestMinGroupSize, config.spawns.owlForestMaxGroupSize);
        }

        if (config.general.enableGorillaNaturalSpawns) {
            addSpawn(BOP_JUNGLE, class_1311.field_6294, ModEntityTypes.GORILLA,
                    Math.max(3, config.spawns.gorillaJungleSpawnWeight / 2),
                    config.spawns.gorillaJungleMinGroupSize, config.spawns.gorillaJungleMaxGroupSize);
        }

        if (config.general.enableRaccoonNaturalSpawns) {
            addSpawn(BOP_FOREST, class_1311.field_6294, ModEntityTypes.RACCOON,
                    Math.max(4, config.spawns.raccoonForestSpawnWeight / 2),
                    config.spawns.raccoonForestMinGroupSize, config.spawns.raccoonForestMaxGroupSize);
            addSpawn(BOP_WETLAND, class_1311.field_6294, ModEntityTypes.RACCOON,
                    Math.max(3, config.spawns.raccoonForestSpawnWeight / 3),
                    config.spawns.raccoonForestMinGroupSize, config.spawns.raccoonForestMaxGroupSize);
        }

        if (config.general.enableOtterNaturalSpawns) {
            addSpawn(BOP_WETLAND, class_1311.field_6294, ModEntityTypes.OTTER,
                    Math.max(6, config.spawns.otterWetlandSpawnWeight / 2),
                    config.spawns.otterWetlandMinGroupSize, config.spawns.otterWetlandMaxGroupSize);
        }

        if (config.general.enableOrcaNaturalSpawns) {
            // Orcas go into the tropical water tag, the same tag used for sharks, with a floor of
            // 24 after halving.
            addSpawn(BOP_TROPICAL_WATER, class_1311.field_6300, ModEntityTypes.ORCA,
                    Math.max(24, config.spawns.orcaOceanSpawnWeight / 2),
                    config.spawns.orcaOceanMinGroupSize, config.spawns.orcaOceanMaxGroupSize);
        }

        if (config.general.enablePantherNaturalSpawns) {
            addSpawn(BOP_JUNGLE, class_1311.field_6294, ModEntityTypes.PANTHER,
                    Math.max(4, config.spawns.pantherJungleSpawnWeight / 2),
                    config.spawns.pantherJungleMinGroupSize, config.spawns.pantherJungleMaxGroupSize);
            addSpawn(BOP_SAVANNA, class_1311.field_6294, ModEntityTypes.PANTHER,
                    Math.max(3, config.spawns.pantherJungleSpawnWeight / 3),
                    config.spawns.pantherJungleMinGroupSize, config.spawns.pantherJungleMaxGroupSize);
        }

        // Butterflies have no config toggle and are always added.
        addSpawn(BOP_FLOWER_LAND, class_1311.field_6303, ModEntityTypes.BUTTERFLY, 16, 1, 4);
        // Like the first butterfly entry, these fixed weights still pass through the global
        // multiplier, so a multiplier of 0 or below drops them as well.
        addSpawn(BOP_FOREST, class_1311.field_6303, ModEntityTypes.BUTTERFLY, 8, 1, 3);

        // Reached after every enabled entry has been passed to addSpawn, including any that the
        // multiplier dropped.
        WildCreatures.LOGGER.info("Biomes O' Plenty detected. Registered optional Wild Creatures BOP spawn integration.");
    }

    /**
     * Builds a biome tag key in the class_7924.field_41236 registry from the identifier returned
     * by WildCreatures.id, so every tag above uses whatever namespace that method supplies.
     */
    private static class_6862<class_1959> tag(String path) {
        return class_6862.method_40092(class_7924.field_41236, WildCreatures.id(path));
    }

    /**
     * Every entry goes through here, so the global multiplier is applied the same way to all of
     * them and zero weights never reach Fabric. The group argument and the group sizes are passed
     * through unchanged.
     */
    private static <T extends class_1308> void addSpawn(class_6862<class_1959> biomeTag, class_1311 group,
                                                       class_1299<T> entityType, int weight,
                                                       int minGroupSize, int maxGroupSize) {
        int effectiveWeight = applySpawnWeightMultiplier(weight);
        // A zero result means the multiplier has switched this creature off, so no spawn entry is
        // created for it.
        if (effectiveWeight <= 0) {
            return;
        }

        // BiomeSelectors.tag selects the biomes in the given tag; the effective weight replaces
        // the weight the caller passed in.
        BiomeModifications.addSpawn(BiomeSelectors.tag(biomeTag), group, entityType, effectiveWeight, minGroupSize, maxGroupSize);
    }

    /**
     * Returns the weight scaled by the config's global multiplier and rounded to the nearest
     * integer, or 0 when either the weight or the multiplier is zero or negative.
     */
    private static int applySpawnWeightMultiplier(int weight) {
        if (weight <= 0) {
            return 0;
        }

        // Fetched on each call rather than taken from registerSpawns, so each entry uses the
        // multiplier the config holds when that entry is added.
        double multiplier = WildCreaturesConfig.get().spawns.globalSpawnWeightMultiplier;
        if (multiplier <= 0.0D) {
            return 0;
        }

        // A positive product never rounds down to 0: weight 3 with multiplier 0.1 gives 0.3, which
        // rounds to 0 and is raised to 1, while weight 8 with multiplier 1.5 gives 12.
        return Math.max(1, (int) Math.round(weight * multiplier));
    }
}
