/*
 * Builds the list of natural spawn entries, each pairing a biome filter with a mob category, an
 * entity type, a weight and a group-size range. build reads the config for enable flags and
 * per-species numbers and appends entries for vanilla biomes. It then adds one butterfly entry
 * whose biomes depend on SeasonSystemCompat, and, when the mod with id biomesoplenty is loaded, a
 * second batch keyed on tags made by bopTag. Every entry passes through add, which scales its
 * weight by the config's global multiplier, drops it when the result is not positive and clamps
 * its group sizes.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.compat.SeasonSystemCompat;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.platform.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Holds only static state: the ocean set and the tag keys. Nothing is cached between calls, so
 * each build call rereads the config and returns a fresh list.
 */
public final class SpawnDefinitions {
    private static final String BIOMES_O_PLENTY_MOD_ID = "biomesoplenty";

    /**
     * The nine vanilla ocean variants, listed key by key. Sharks, mussels and orcas match through
     * this set, while crabs and jellyfish use the IS_OCEAN tag, so the two groups match different
     * biomes wherever the tag and this set differ.
     */
    private static final Set<ResourceKey<Biome>> OCEANS = Set.of(
            Biomes.OCEAN, Biomes.DEEP_OCEAN, Biomes.WARM_OCEAN, Biomes.LUKEWARM_OCEAN,
            Biomes.DEEP_LUKEWARM_OCEAN, Biomes.COLD_OCEAN, Biomes.DEEP_COLD_OCEAN,
            Biomes.FROZEN_OCEAN, Biomes.DEEP_FROZEN_OCEAN);

    /**
     * Created during class initialisation. Building a TagKey needs no loaded content, and a holder
     * not bound to a tag fails biome.is(tag), so these keys match nothing unless the tag has
     * members.
     */
    private static final TagKey<Biome> BOP_BEACH = bopTag("beach");
    private static final TagKey<Biome> BOP_WETLAND = bopTag("wetland");
    private static final TagKey<Biome> BOP_FOREST = bopTag("forest");
    private static final TagKey<Biome> BOP_PLAINS = bopTag("plains");
    private static final TagKey<Biome> BOP_DESERT = bopTag("desert");
    private static final TagKey<Biome> BOP_JUNGLE = bopTag("jungle");
    private static final TagKey<Biome> BOP_SAVANNA = bopTag("savanna");
    private static final TagKey<Biome> BOP_AQUATIC = bopTag("aquatic");
    private static final TagKey<Biome> BOP_TROPICAL_WATER = bopTag("tropical_water");
    private static final TagKey<Biome> BOP_MOUNTAIN = bopTag("mountain");
    private static final TagKey<Biome> BOP_FLOWER_LAND = bopTag("flower_land");

    private SpawnDefinitions() {}

    /**
     * Each factory fills exactly one of three modes: a tag, a set of keys, or any overworld biome.
     * test checks them in that order, so the overworld flag takes precedence over a tag, and a tag
     * over keys.
     */
    public record BiomeFilter(TagKey<Biome> tag, Set<ResourceKey<Biome>> keys, boolean overworld) {
        public static BiomeFilter of(TagKey<Biome> tag) {
            return new BiomeFilter(tag, Set.of(), false);
        }

        /**
         * Set.of throws IllegalArgumentException on a repeated key and NullPointerException on a
         * null one. Because build calls this while assembling entries, such an argument aborts the
         * whole build call.
         */
        @SafeVarargs
        public static BiomeFilter of(ResourceKey<Biome>... keys) {
            return new BiomeFilter(null, Set.of(keys), false);
        }

        /**
         * Stores the given set as the keys. Java picks this overload over the varargs one when the
         * argument is typed as a Set, as with OCEANS.
         */
        public static BiomeFilter of(Set<ResourceKey<Biome>> keys) {
            return new BiomeFilter(null, keys, false);
        }

        /**
         * Used only for the butterfly entry when SeasonSystemCompat reports it is installed.
         */
        public static BiomeFilter anyOverworld() {
            return new BiomeFilter(null, Set.of(), true);
        }

        /**
         * In key mode this returns true as soon as any listed key matches, so the set's iteration
         * order does not change the result. With a null tag and no keys, as from of() called with
         * no arguments, it returns false.
         */
        public boolean test(Holder<Biome> biome) {
            if (overworld) return biome.is(BiomeTags.IS_OVERWORLD);
            if (tag != null) return biome.is(tag);
            for (ResourceKey<Biome> key : keys) {
                if (biome.is(key)) return true;
            }
            return false;
        }
    }

    /**
     * As built by add, weight is already multiplied and at least 1, minGroupSize is at least 1,
     * and maxGroupSize is at least minGroupSize. The record itself enforces none of this.
     */
    public record Entry(
            BiomeFilter biomes,
            MobCategory category,
            EntityType<?> entityType,
            int weight,
            int minGroupSize,
            int maxGroupSize) {
    }

    /**
     * Entries are appended in a fixed order: species blocks, then butterflies, then the extra
     * batch. A species whose flag is off adds nothing, but the butterfly entry has no flag.
     * Entries for one entity type can overlap, such as raccoons with an IS_FOREST entry and a
     * taiga/swamp entry, and nothing here merges them.
     */
    public static List<Entry> build() {
        List<Entry> entries = new ArrayList<>();
        WildCreaturesConfig config = WildCreaturesConfig.get();
        WildCreaturesConfig.Spawns spawns = config.spawns;
        WildCreaturesConfig.General general = config.general;

        if (general.enableCrabNaturalSpawns) {
            // Crabs get two entries in different categories: CREATURE on beaches and
            // WATER_CREATURE in IS_OCEAN biomes. Each has its own config triple.
            add(entries, BiomeFilter.of(BiomeTags.IS_BEACH), MobCategory.CREATURE, ModEntityTypes.CRAB.get(),
                    spawns.crabBeachSpawnWeight, spawns.crabBeachMinGroupSize, spawns.crabBeachMaxGroupSize);
            add(entries, BiomeFilter.of(BiomeTags.IS_OCEAN), MobCategory.WATER_CREATURE, ModEntityTypes.CRAB.get(),
                    spawns.crabOceanBackupSpawnWeight, spawns.crabOceanBackupMinGroupSize, spawns.crabOceanBackupMaxGroupSize);
        }

        if (general.enableSharkNaturalSpawns) {
            add(entries, BiomeFilter.of(OCEANS), MobCategory.WATER_CREATURE, ModEntityTypes.SHARK.get(),
                    spawns.sharkSpawnWeight, spawns.sharkMinGroupSize, spawns.sharkMaxGroupSize);
            // Derived from the ocean values. Weight is a third of sharkSpawnWeight, never below
            // 24: 60 / 3 = 20 rises to 24, while 90 / 3 = 30 stays. The floor applies before the
            // multiplier, so a configured weight of 0 drops the ocean entry yet keeps this one at
            // 24. Max group is one less than the ocean max but not below min: (1, 3) gives 1 to 2,
            // and (2, 2) stays 2 to 2.
            add(entries, BiomeFilter.of(Biomes.RIVER, Biomes.SWAMP, Biomes.MANGROVE_SWAMP), MobCategory.WATER_CREATURE, ModEntityTypes.SHARK.get(),
                    Math.max(24, spawns.sharkSpawnWeight / 3), spawns.sharkMinGroupSize, Math.max(spawns.sharkMinGroupSize, spawns.sharkMaxGroupSize - 1));
        }

        if (general.enableJellyfishNaturalSpawns) {
            add(entries, BiomeFilter.of(BiomeTags.IS_OCEAN), MobCategory.WATER_CREATURE, ModEntityTypes.JELLYFISH.get(),
                    spawns.jellyfishSpawnWeight, spawns.jellyfishMinGroupSize, spawns.jellyfishMaxGroupSize);
        }

        if (general.enableMusselNaturalSpawns) {
            add(entries, BiomeFilter.of(OCEANS), MobCategory.WATER_CREATURE, ModEntityTypes.MUSSEL.get(),
                    spawns.musselSpawnWeight, spawns.musselMinGroupSize, spawns.musselMaxGroupSize);
        }

        if (general.enableDeerNaturalSpawns) {
            add(entries, BiomeFilter.of(BiomeTags.IS_FOREST), MobCategory.CREATURE, ModEntityTypes.DEER.get(),
                    spawns.deerForestSpawnWeight, spawns.deerForestMinGroupSize, spawns.deerForestMaxGroupSize);
            // Integer halving with a floor of 1: 7 / 2 = 3, and 1 / 2 = 0 rises to 1. So a forest
            // weight of 0 drops the forest entry yet keeps this one at weight 1 before the
            // multiplier. Boars, bears, ducks, owls, raccoons and panthers follow the same
            // pattern.
            add(entries, BiomeFilter.of(Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS, Biomes.MEADOW, Biomes.CHERRY_GROVE, Biomes.TAIGA), MobCategory.CREATURE, ModEntityTypes.DEER.get(),
                    Math.max(1, spawns.deerForestSpawnWeight / 2), spawns.deerForestMinGroupSize, spawns.deerForestMaxGroupSize);
        }

        if (general.enableWildBoarNaturalSpawns) {
            add(entries, BiomeFilter.of(BiomeTags.IS_FOREST), MobCategory.CREATURE, ModEntityTypes.WILD_BOAR.get(),
                    spawns.wildBoarForestSpawnWeight, spawns.wildBoarForestMinGroupSize, spawns.wildBoarForestMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.TAIGA, Biomes.OLD_GROWTH_PINE_TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA, Biomes.PLAINS), MobCategory.CREATURE, ModEntityTypes.WILD_BOAR.get(),
                    Math.max(1, spawns.wildBoarForestSpawnWeight / 2), spawns.wildBoarForestMinGroupSize, spawns.wildBoarForestMaxGroupSize);
        }

        if (general.enableBearNaturalSpawns) {
            add(entries, BiomeFilter.of(BiomeTags.IS_FOREST), MobCategory.CREATURE, ModEntityTypes.BEAR.get(),
                    spawns.bearForestSpawnWeight, spawns.bearForestMinGroupSize, spawns.bearForestMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.TAIGA, Biomes.OLD_GROWTH_PINE_TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA, Biomes.SNOWY_TAIGA), MobCategory.CREATURE, ModEntityTypes.BEAR.get(),
                    Math.max(1, spawns.bearForestSpawnWeight / 2), spawns.bearForestMinGroupSize, spawns.bearForestMaxGroupSize);
        }

        if (general.enableCrocodileNaturalSpawns) {
            // Crocodiles are the only species with three separate config triples, one each for
            // wetland, beach and desert.
            add(entries, BiomeFilter.of(Biomes.SWAMP, Biomes.MANGROVE_SWAMP, Biomes.RIVER), MobCategory.CREATURE, ModEntityTypes.CROCODILE.get(),
                    spawns.crocodileWetlandSpawnWeight, spawns.crocodileWetlandMinGroupSize, spawns.crocodileWetlandMaxGroupSize);
            add(entries, BiomeFilter.of(BiomeTags.IS_BEACH), MobCategory.CREATURE, ModEntityTypes.CROCODILE.get(),
                    spawns.crocodileBeachSpawnWeight, spawns.crocodileBeachMinGroupSize, spawns.crocodileBeachMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.DESERT), MobCategory.CREATURE, ModEntityTypes.CROCODILE.get(),
                    spawns.crocodileDesertWaterSpawnWeight, spawns.crocodileDesertWaterMinGroupSize, spawns.crocodileDesertWaterMaxGroupSize);
        }

        if (general.enableSnakeNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.DESERT, Biomes.SAVANNA), MobCategory.CREATURE, ModEntityTypes.SNAKE.get(),
                    spawns.snakeDesertSpawnWeight, spawns.snakeDesertMinGroupSize, spawns.snakeDesertMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.SWAMP, Biomes.MANGROVE_SWAMP, Biomes.JUNGLE), MobCategory.CREATURE, ModEntityTypes.SNAKE.get(),
                    spawns.snakeWetlandSpawnWeight, spawns.snakeWetlandMinGroupSize, spawns.snakeWetlandMaxGroupSize);
        }

        if (general.enableScorpionNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.DESERT, Biomes.BADLANDS, Biomes.ERODED_BADLANDS, Biomes.WOODED_BADLANDS), MobCategory.CREATURE, ModEntityTypes.SCORPION.get(),
                    spawns.scorpionDesertSpawnWeight, spawns.scorpionDesertMinGroupSize, spawns.scorpionDesertMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.SAVANNA, Biomes.SAVANNA_PLATEAU), MobCategory.CREATURE, ModEntityTypes.SCORPION.get(),
                    spawns.scorpionSavannaSpawnWeight, spawns.scorpionSavannaMinGroupSize, spawns.scorpionSavannaMaxGroupSize);
        }

        if (general.enableDuckNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.RIVER, Biomes.SWAMP, Biomes.MANGROVE_SWAMP), MobCategory.CREATURE, ModEntityTypes.DUCK.get(),
                    spawns.duckWetlandSpawnWeight, spawns.duckWetlandMinGroupSize, spawns.duckWetlandMaxGroupSize);
            add(entries, BiomeFilter.of(BiomeTags.IS_BEACH), MobCategory.CREATURE, ModEntityTypes.DUCK.get(),
                    spawns.duckBeachSpawnWeight, spawns.duckBeachMinGroupSize, spawns.duckBeachMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS, Biomes.MEADOW), MobCategory.CREATURE, ModEntityTypes.DUCK.get(),
                    Math.max(1, spawns.duckWetlandSpawnWeight / 2), spawns.duckWetlandMinGroupSize, spawns.duckWetlandMaxGroupSize);
        }

        if (general.enableOwlNaturalSpawns) {
            add(entries, BiomeFilter.of(BiomeTags.IS_FOREST), MobCategory.CREATURE, ModEntityTypes.OWL.get(),
                    spawns.owlForestSpawnWeight, spawns.owlForestMinGroupSize, spawns.owlForestMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.TAIGA, Biomes.OLD_GROWTH_PINE_TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA, Biomes.CHERRY_GROVE), MobCategory.CREATURE, ModEntityTypes.OWL.get(),
                    Math.max(1, spawns.owlForestSpawnWeight / 2), spawns.owlForestMinGroupSize, spawns.owlForestMaxGroupSize);
        }

        if (general.enableGorillaNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.JUNGLE, Biomes.BAMBOO_JUNGLE, Biomes.SPARSE_JUNGLE), MobCategory.CREATURE, ModEntityTypes.GORILLA.get(),
                    spawns.gorillaJungleSpawnWeight, spawns.gorillaJungleMinGroupSize, spawns.gorillaJungleMaxGroupSize);
        }

        if (general.enableRaccoonNaturalSpawns) {
            add(entries, BiomeFilter.of(BiomeTags.IS_FOREST), MobCategory.CREATURE, ModEntityTypes.RACCOON.get(),
                    spawns.raccoonForestSpawnWeight, spawns.raccoonForestMinGroupSize, spawns.raccoonForestMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.TAIGA, Biomes.OLD_GROWTH_PINE_TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA, Biomes.SWAMP), MobCategory.CREATURE, ModEntityTypes.RACCOON.get(),
                    Math.max(1, spawns.raccoonForestSpawnWeight / 2), spawns.raccoonForestMinGroupSize, spawns.raccoonForestMaxGroupSize);
        }

        if (general.enableOtterNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.RIVER, Biomes.SWAMP, Biomes.MANGROVE_SWAMP), MobCategory.CREATURE, ModEntityTypes.OTTER.get(),
                    spawns.otterWetlandSpawnWeight, spawns.otterWetlandMinGroupSize, spawns.otterWetlandMaxGroupSize);
        }

        if (general.enableOrcaNaturalSpawns) {
            add(entries, BiomeFilter.of(OCEANS), MobCategory.WATER_CREATURE, ModEntityTypes.ORCA.get(),
                    spawns.orcaOceanSpawnWeight, spawns.orcaOceanMinGroupSize, spawns.orcaOceanMaxGroupSize);
        }

        if (general.enablePantherNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.JUNGLE, Biomes.BAMBOO_JUNGLE, Biomes.SPARSE_JUNGLE), MobCategory.CREATURE, ModEntityTypes.PANTHER.get(),
                    spawns.pantherJungleSpawnWeight, spawns.pantherJungleMinGroupSize, spawns.pantherJungleMaxGroupSize);
            add(entries, BiomeFilter.of(Biomes.SAVANNA, Biomes.SAVANNA_PLATEAU), MobCategory.CREATURE, ModEntityTypes.PANTHER.get(),
                    Math.max(1, spawns.pantherJungleSpawnWeight / 2), spawns.pantherJungleMinGroupSize, spawns.pantherJungleMaxGroupSize);
        }

        if (general.enableMeerkatNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.DESERT, Biomes.SAVANNA, Biomes.SAVANNA_PLATEAU), MobCategory.CREATURE, ModEntityTypes.MEERKAT.get(),
                    spawns.meerkatSpawnWeight, spawns.meerkatMinGroupSize, spawns.meerkatMaxGroupSize);
        }

        if (general.enableEagleNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.WINDSWEPT_HILLS, Biomes.WINDSWEPT_GRAVELLY_HILLS, Biomes.WINDSWEPT_FOREST, Biomes.MEADOW, Biomes.STONY_PEAKS, Biomes.TAIGA), MobCategory.CREATURE, ModEntityTypes.EAGLE.get(),
                    spawns.eagleSpawnWeight, spawns.eagleMinGroupSize, spawns.eagleMaxGroupSize);
        }

        if (general.enableFireflyNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.SWAMP, Biomes.MANGROVE_SWAMP, Biomes.PLAINS, Biomes.MEADOW,
                    Biomes.FLOWER_FOREST, Biomes.FOREST, Biomes.BIRCH_FOREST, Biomes.DARK_FOREST), MobCategory.AMBIENT, ModEntityTypes.FIREFLY.get(),
                    spawns.fireflySpawnWeight, spawns.fireflyMinGroupSize, spawns.fireflyMaxGroupSize);
        }

        if (general.enableFlamingoNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.MANGROVE_SWAMP, Biomes.BEACH, Biomes.SAVANNA), MobCategory.CREATURE, ModEntityTypes.FLAMINGO.get(),
                    spawns.flamingoSpawnWeight, spawns.flamingoMinGroupSize, spawns.flamingoMaxGroupSize);
        }

        if (general.enableBeaverNaturalSpawns) {
            add(entries, BiomeFilter.of(Biomes.RIVER, Biomes.SWAMP, Biomes.TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA), MobCategory.CREATURE, ModEntityTypes.BEAVER.get(),
                    spawns.beaverSpawnWeight, spawns.beaverMinGroupSize, spawns.beaverMaxGroupSize);
        }

        // Butterflies have no enable flag and use fixed numbers instead of config values. With
        // SeasonSystemCompat installed, the entry covers every overworld biome at weight 36 with
        // groups of 2 to 6. Otherwise it covers four plains, meadow and flower forest biomes at
        // weight 18 with groups of 1 to 4. The multiplier in add still applies, so 36 at 0.5
        // becomes 18.
        if (SeasonSystemCompat.isInstalled()) {
            add(entries, BiomeFilter.anyOverworld(), MobCategory.AMBIENT, ModEntityTypes.BUTTERFLY.get(),
                    36, 2, 6);
        } else {
            add(entries, BiomeFilter.of(Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS, Biomes.MEADOW, Biomes.FLOWER_FOREST),
                    MobCategory.AMBIENT, ModEntityTypes.BUTTERFLY.get(), 18, 1, 4);
        }

        // Runs last, so the extra batch sits at the end of the list. When the mod is absent, the
        // tag keys still exist but no entry uses them.
        if (Platform.isModLoaded(BIOMES_O_PLENTY_MOD_ID)) {
            addBiomesOPlenty(entries, config);
        }

        return entries;
    }

    /**
     * Mirrors the species blocks with the same flags and group sizes, using tag filters. Each
     * weight comes from a vanilla value halved or thirded by integer division, with its own floor,
     * and small configured weights end up at the floor: crab weight 10 gives max(8, 5) = 8, while
     * 30 gives 15. Fireflies, meerkats, eagles, flamingos and beavers get no entry here, and
     * crocodiles get only the wetland tag.
     */
    private static void addBiomesOPlenty(List<Entry> entries, WildCreaturesConfig config) {
        WildCreaturesConfig.Spawns spawns = config.spawns;
        WildCreaturesConfig.General general = config.general;

        if (general.enableCrabNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_BEACH), MobCategory.CREATURE, ModEntityTypes.CRAB.get(),
                    Math.max(8, spawns.crabBeachSpawnWeight / 2), spawns.crabBeachMinGroupSize, spawns.crabBeachMaxGroupSize);
        }
        if (general.enableSharkNaturalSpawns) {
            // The floor of 48 is twice the river floor in build. Weight 90 gives max(48, 30) = 48,
            // and only 147 or more rises above it (147 / 3 = 49). Unlike the river entry, this one
            // keeps the full ocean group range.
            add(entries, BiomeFilter.of(BOP_TROPICAL_WATER), MobCategory.WATER_CREATURE, ModEntityTypes.SHARK.get(),
                    Math.max(48, spawns.sharkSpawnWeight / 3), spawns.sharkMinGroupSize, spawns.sharkMaxGroupSize);
        }
        if (general.enableJellyfishNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_AQUATIC), MobCategory.WATER_CREATURE, ModEntityTypes.JELLYFISH.get(),
                    Math.max(8, spawns.jellyfishSpawnWeight / 2), spawns.jellyfishMinGroupSize, spawns.jellyfishMaxGroupSize);
        }
        if (general.enableMusselNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_AQUATIC), MobCategory.WATER_CREATURE, ModEntityTypes.MUSSEL.get(),
                    Math.max(16, spawns.musselSpawnWeight / 2), spawns.musselMinGroupSize, spawns.musselMaxGroupSize);
        }
        if (general.enableDeerNaturalSpawns) {
            // The forest tag takes half the forest weight with floor 4, and the plains tag a third
            // with floor 3. Weight 12 gives 6 and 4.
            add(entries, BiomeFilter.of(BOP_FOREST), MobCategory.CREATURE, ModEntityTypes.DEER.get(),
                    Math.max(4, spawns.deerForestSpawnWeight / 2), spawns.deerForestMinGroupSize, spawns.deerForestMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_PLAINS), MobCategory.CREATURE, ModEntityTypes.DEER.get(),
                    Math.max(3, spawns.deerForestSpawnWeight / 3), spawns.deerForestMinGroupSize, spawns.deerForestMaxGroupSize);
        }
        if (general.enableWildBoarNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_FOREST), MobCategory.CREATURE, ModEntityTypes.WILD_BOAR.get(),
                    Math.max(4, spawns.wildBoarForestSpawnWeight / 2), spawns.wildBoarForestMinGroupSize, spawns.wildBoarForestMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_PLAINS), MobCategory.CREATURE, ModEntityTypes.WILD_BOAR.get(),
                    Math.max(3, spawns.wildBoarForestSpawnWeight / 3), spawns.wildBoarForestMinGroupSize, spawns.wildBoarForestMaxGroupSize);
        }
        if (general.enableBearNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_FOREST), MobCategory.CREATURE, ModEntityTypes.BEAR.get(),
                    Math.max(3, spawns.bearForestSpawnWeight / 2), spawns.bearForestMinGroupSize, spawns.bearForestMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_MOUNTAIN), MobCategory.CREATURE, ModEntityTypes.BEAR.get(),
                    Math.max(2, spawns.bearForestSpawnWeight / 3), spawns.bearForestMinGroupSize, spawns.bearForestMaxGroupSize);
        }
        if (general.enableCrocodileNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_WETLAND), MobCategory.CREATURE, ModEntityTypes.CROCODILE.get(),
                    Math.max(4, spawns.crocodileWetlandSpawnWeight / 2), spawns.crocodileWetlandMinGroupSize, spawns.crocodileWetlandMaxGroupSize);
        }
        if (general.enableSnakeNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_DESERT), MobCategory.CREATURE, ModEntityTypes.SNAKE.get(),
                    Math.max(4, spawns.snakeDesertSpawnWeight / 2), spawns.snakeDesertMinGroupSize, spawns.snakeDesertMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_WETLAND), MobCategory.CREATURE, ModEntityTypes.SNAKE.get(),
                    Math.max(3, spawns.snakeWetlandSpawnWeight / 2), spawns.snakeWetlandMinGroupSize, spawns.snakeWetlandMaxGroupSize);
            // Reuses the wetland weight and group sizes, just as the vanilla block puts JUNGLE in
            // the wetland entry's key list.
            add(entries, BiomeFilter.of(BOP_JUNGLE), MobCategory.CREATURE, ModEntityTypes.SNAKE.get(),
                    Math.max(3, spawns.snakeWetlandSpawnWeight / 2), spawns.snakeWetlandMinGroupSize, spawns.snakeWetlandMaxGroupSize);
        }
        if (general.enableScorpionNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_DESERT), MobCategory.CREATURE, ModEntityTypes.SCORPION.get(),
                    Math.max(4, spawns.scorpionDesertSpawnWeight / 2), spawns.scorpionDesertMinGroupSize, spawns.scorpionDesertMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_SAVANNA), MobCategory.CREATURE, ModEntityTypes.SCORPION.get(),
                    Math.max(3, spawns.scorpionSavannaSpawnWeight / 2), spawns.scorpionSavannaMinGroupSize, spawns.scorpionSavannaMaxGroupSize);
        }
        if (general.enableDuckNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_WETLAND), MobCategory.CREATURE, ModEntityTypes.DUCK.get(),
                    Math.max(8, spawns.duckWetlandSpawnWeight / 2), spawns.duckWetlandMinGroupSize, spawns.duckWetlandMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_FLOWER_LAND), MobCategory.CREATURE, ModEntityTypes.DUCK.get(),
                    Math.max(4, spawns.duckWetlandSpawnWeight / 3), spawns.duckWetlandMinGroupSize, spawns.duckWetlandMaxGroupSize);
        }
        if (general.enableOwlNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_FOREST), MobCategory.CREATURE, ModEntityTypes.OWL.get(),
                    Math.max(4, spawns.owlForestSpawnWeight / 2), spawns.owlForestMinGroupSize, spawns.owlForestMaxGroupSize);
        }
        if (general.enableGorillaNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_JUNGLE), MobCategory.CREATURE, ModEntityTypes.GORILLA.get(),
                    Math.max(3, spawns.gorillaJungleSpawnWeight / 2), spawns.gorillaJungleMinGroupSize, spawns.gorillaJungleMaxGroupSize);
        }
        if (general.enableRaccoonNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_FOREST), MobCategory.CREATURE, ModEntityTypes.RACCOON.get(),
                    Math.max(4, spawns.raccoonForestSpawnWeight / 2), spawns.raccoonForestMinGroupSize, spawns.raccoonForestMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_WETLAND), MobCategory.CREATURE, ModEntityTypes.RACCOON.get(),
                    Math.max(3, spawns.raccoonForestSpawnWeight / 3), spawns.raccoonForestMinGroupSize, spawns.raccoonForestMaxGroupSize);
        }
        if (general.enableOtterNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_WETLAND), MobCategory.CREATURE, ModEntityTypes.OTTER.get(),
                    Math.max(6, spawns.otterWetlandSpawnWeight / 2), spawns.otterWetlandMinGroupSize, spawns.otterWetlandMaxGroupSize);
        }
        if (general.enableOrcaNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_TROPICAL_WATER), MobCategory.WATER_CREATURE, ModEntityTypes.ORCA.get(),
                    Math.max(24, spawns.orcaOceanSpawnWeight / 2), spawns.orcaOceanMinGroupSize, spawns.orcaOceanMaxGroupSize);
        }
        if (general.enablePantherNaturalSpawns) {
            add(entries, BiomeFilter.of(BOP_JUNGLE), MobCategory.CREATURE, ModEntityTypes.PANTHER.get(),
                    Math.max(4, spawns.pantherJungleSpawnWeight / 2), spawns.pantherJungleMinGroupSize, spawns.pantherJungleMaxGroupSize);
            add(entries, BiomeFilter.of(BOP_SAVANNA), MobCategory.CREATURE, ModEntityTypes.PANTHER.get(),
                    Math.max(3, spawns.pantherJungleSpawnWeight / 3), spawns.pantherJungleMinGroupSize, spawns.pantherJungleMaxGroupSize);
        }
        // These two fixed butterfly entries are added whether or not SeasonSystemCompat is
        // installed, alongside whichever butterfly entry build already appended.
        add(entries, BiomeFilter.of(BOP_FLOWER_LAND), MobCategory.AMBIENT, ModEntityTypes.BUTTERFLY.get(),
                16, 1, 4);
        add(entries, BiomeFilter.of(BOP_FOREST), MobCategory.AMBIENT, ModEntityTypes.BUTTERFLY.get(),
                8, 1, 3);
    }

    /**
     * A zero or negative weight, or a non-positive multiplier, scales to 0, and the entry is then
     * left out entirely instead of being stored with weight 0. The biome filter and entity type
     * are stored without checks.
     */
    private static void add(List<Entry> entries, BiomeFilter biomes, MobCategory category, EntityType<?> entityType,
                            int weight, int minGroupSize, int maxGroupSize) {
        int effectiveWeight = applySpawnWeightMultiplier(weight);
        if (effectiveWeight <= 0) return;
        // min is clamped first so the max clamp compares against the corrected value: (0, 3)
        // becomes (1, 3), (4, 2) becomes (4, 4) and (0, 0) becomes (1, 1).
        int min = Math.max(1, minGroupSize);
        entries.add(new Entry(biomes, category, entityType, effectiveWeight, min, Math.max(min, maxGroupSize)));
    }

    /**
     * Returns 0, which add treats as skip, for a non-positive weight or multiplier. Otherwise it
     * rounds weight times multiplier and raises the result to at least 1, so a positive weight
     * survives a tiny multiplier: 10 at 1.5 gives 15, 3 at 0.25 gives 0.75, which rounds to 1, and
     * 1 at 0.2 rounds to 0 and rises to 1.
     */
    private static int applySpawnWeightMultiplier(int weight) {
        if (weight <= 0) return 0;
        // Read again for each entry instead of being passed down from build.
        double multiplier = WildCreaturesConfig.get().spawns.globalSpawnWeightMultiplier;
        if (multiplier <= 0.0) return 0;
        return Math.max(1, (int) Math.round(weight * multiplier));
    }

    /**
     * The path is prefixed with biomesoplenty/, so "beach" becomes biomesoplenty/beach, and the
     * namespace is whatever WildCreatures.id applies. The static fields call this at class load,
     * before build runs.
     */
    private static TagKey<Biome> bopTag(String path) {
        return TagKey.create(Registries.BIOME, WildCreatures.id("biomesoplenty/" + path));
    }
}
