/*
 * Registers a /wildcreatures command tree on a Brigadier dispatcher. The bare command prints help
 * to any source, while the reload, debug, recipetest and spawntest subcommands require gamemaster
 * permission. Each handler reports through send and returns the int Brigadier uses as the command
 * result: 1 for help, reload and debug, the recipe count for recipetest, and the number of
 * distinct entity types seen for spawntest. spawntest samples positions, asks the NeoForge
 * potential-spawn hook which types are listed there, and runs each listed type through
 * isValidNaturalSpawn, which layers placement checks, static spawn rules and a temporary mob's own
 * checks.
 */
package com.melrodex.wildcreatures.command;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weighted;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.EventHooks;

public final class ModCommands {

    private ModCommands() {
    }

    /**
     * spawntest takes one word for the category and accepts any MobCategory constant name, not
     * only the three suggestions; attempts defaults to 200 when omitted and is limited by the
     * parser to 1 through 5000.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("wildcreatures")
                .executes(context -> showHelp(context.getSource()))
                .then(Commands.literal("reload")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(context -> reloadConfig(context.getSource())))
                .then(Commands.literal("debug")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(context -> debugConfig(context.getSource())))
                .then(Commands.literal("recipetest")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(context -> recipeTest(context.getSource())))
                .then(Commands.literal("spawntest")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("category", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(List.of("creature", "water_creature", "ambient"), builder))
                                .executes(context -> spawnTest(context.getSource(), StringArgumentType.getString(context, "category"), 200))
                                .then(Commands.argument("attempts", IntegerArgumentType.integer(1, 5000))
                                        .executes(context -> spawnTest(context.getSource(),
                                                StringArgumentType.getString(context, "category"),
                                                IntegerArgumentType.getInteger(context, "attempts"))))))
        );
    }

    private static int showHelp(CommandSourceStack source) {
        send(source, "--- Wild Creatures ---");
        send(source, "/wildcreatures reload - reloads config values (OP level 2+)");
        send(source, "/wildcreatures debug - shows loaded config values (OP level 2+)");
        send(source, "/wildcreatures recipetest - lists the loaded Wild Creatures recipes (OP level 2+)");
        send(source, "/wildcreatures spawntest <creature|water_creature|ambient> [attempts] - checks biome spawn lists and spawn rules around you (OP level 2+)");
        return 1;
    }

    /**
     * If load throws, the exception propagates before either message is sent; otherwise the result
     * is always 1.
     */
    private static int reloadConfig(CommandSourceStack source) {
        WildCreaturesConfig.load();
        send(source, "Wild Creatures config reloaded.");
        send(source, "Note: runtime behavior values reload immediately. Natural spawn list registration and default entity attributes still require a restart.");
        return 1;
    }

    private static int debugConfig(CommandSourceStack source) {
        // The config is read once here, so every line below shows values from the same object.
        WildCreaturesConfig config = WildCreaturesConfig.get();

        send(source, "--- Wild Creatures Config ---");
        send(source,
                "Natural Spawns: shark=" + config.general.enableSharkNaturalSpawns
                        + ", crab=" + config.general.enableCrabNaturalSpawns
                        + ", jellyfish=" + config.general.enableJellyfishNaturalSpawns
                        + ", mussel=" + config.general.enableMusselNaturalSpawns
                        + ", deer=" + config.general.enableDeerNaturalSpawns
        );
        send(source,
                "Spawn Weights: shark=" + config.spawns.sharkSpawnWeight
                        + ", crabBeach=" + config.spawns.crabBeachSpawnWeight
                        + ", crabOceanBackup=" + config.spawns.crabOceanBackupSpawnWeight
                        + ", jellyfish=" + config.spawns.jellyfishSpawnWeight
                        + ", mussel=" + config.spawns.musselSpawnWeight
                        + ", deerForest=" + config.spawns.deerForestSpawnWeight
        );
        send(source,
                "Shark: health=" + config.stats.sharkHealth
                        + ", speed=" + config.stats.sharkMovementSpeed
                        + ", damage=" + config.stats.sharkAttackDamage
                        + ", followRange=" + config.stats.sharkFollowRange
        );
        send(source,
                "Crab: health=" + config.stats.crabHealth
                        + ", speed=" + config.stats.crabMovementSpeed
                        + ", fleeToWaterSpeed=" + config.behavior.crabFleeToWaterSpeed
        );
        send(source,
                "Jellyfish: health=" + config.stats.jellyfishHealth
                        + ", contactDamage=" + config.behavior.jellyfishContactDamage
                        + ", slownessTicks=" + config.behavior.jellyfishSlownessTicks
                        + ", drift=" + config.behavior.jellyfishMinHorizontalDriftSpeed + "-" + config.behavior.jellyfishMaxHorizontalDriftSpeed
        );
        send(source,
                "Mussel: health=" + config.stats.musselHealth
                        + ", sinkSpeed=" + config.behavior.musselSinkSpeed
                        + ", closeDistance=" + config.behavior.musselCloseDistance
        );
        send(source,
                "Deer: health=" + config.stats.deerHealth
                        + ", speed=" + config.stats.deerMovementSpeed
                        + ", avoid=" + config.behavior.deerAvoidWalkSpeed + "-" + config.behavior.deerAvoidSprintSpeed
        );

        return 1;
    }

    // Lists all loaded Wild Creatures recipes in chat and writes the same list to the log.
    private static int recipeTest(CommandSourceStack source) {
        // Each recipe id is reduced to its path after filtering by namespace, so wildcreatures:x
        // becomes x; the paths are sorted alphabetically for stable output.
        List<String> ids = source.getServer().getRecipeManager().getRecipes().stream()
                .map(holder -> holder.id().identifier())
                .filter(id -> id.getNamespace().equals("wildcreatures"))
                .map(id -> id.getPath())
                .sorted()
                .toList();

        send(source, "Loaded Wild Creatures recipes: " + ids.size());
        send(source, "RECIPES " + String.join(" ", ids));
        WildCreatures.LOGGER.info("RECIPECHECK {} {}", ids.size(), String.join(" ", ids));
        // The command result equals the recipe count, so it is 0 when no recipes from this
        // namespace are loaded.
        return ids.size();
    }

    // Samples the blocks around the source and shows, for each entity type in the
    // biome's spawn list, how often it is listed and how often it actually passes
    // placement + spawn rules at the sampled positions. Mobs created just for the
    // check are discarded again.
    private static int spawnTest(CommandSourceStack source, String categoryName, int attempts) {
        MobCategory category;
        try {
            // Upper-casing with Locale.ROOT maps input such as water_creature to the
            // WATER_CREATURE constant regardless of the server locale; an unmatched name makes
            // valueOf throw, which is reported and gives result 0.
            category = MobCategory.valueOf(categoryName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            send(source, "Unknown category: " + categoryName);
            return 0;
        }

        ServerLevel level = source.getLevel();
        BlockPos origin = BlockPos.containing(source.getPosition());
        // The level's own random source is used, so running the test advances the world's random
        // state.
        RandomSource random = level.getRandom();

        // Maps entity type id -> {listed count, rule-passing count}
        Map<String, int[]> results = new TreeMap<>();
        // Counts only positions in loaded chunks, so the reported total can be lower than
        // attempts.
        int tried = 0;

        for (int i = 0; i < attempts; i++) {
            // nextInt(129) yields 0 to 128, and subtracting 64 gives an offset from -64 to +64, a
            // 129-block square centred on the source.
            int x = origin.getX() + random.nextInt(129) - 64;
            int z = origin.getZ() + random.nextInt(129) - 64;
            // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives,
            // so x = -1 lands in chunk -1; unloaded chunks are skipped.
            if (!level.hasChunk(x >> 4, z >> 4)) {
                continue;
            }

            int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // Water creatures are tested 1 to 8 blocks below the surface height, so a surface of
            // 63 gives a y from 55 to 62; other categories use the surface height itself.
            int y = category == MobCategory.WATER_CREATURE ? surface - 1 - random.nextInt(8) : surface;
            BlockPos pos = new BlockPos(x, y, z);
            tried++;

            // getMobsAt supplies the biome and structure spawn list for the position, and
            // EventHooks.getPotentialSpawns lets NeoForge event listeners change it before it is
            // counted.
            WeightedList<MobSpawnSettings.SpawnerData> potential = EventHooks.getPotentialSpawns(
                    level,
                    category,
                    pos,
                    level.getChunkSource().getGenerator().getMobsAt(level, level.structureManager(), category, pos)
            );

            // Spawn weights are ignored: each entry counts once per position, and two entries for
            // the same type at one position both increment that type's counters.
            for (Weighted<MobSpawnSettings.SpawnerData> weighted : potential.unwrap()) {
                EntityType<?> type = weighted.value().type();
                // Keys are registry id strings, so the TreeMap prints types in alphabetical order.
                int[] counts = results.computeIfAbsent(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString(), key -> new int[2]);
                counts[0]++;
                // Each listed entry runs the full check, which may create a temporary mob per
                // entry per position.
                if (isValidNaturalSpawn(level, type, pos, random)) {
                    counts[1]++;
                }
            }
        }

        send(source, "Spawn check (" + category.getName() + ", " + tried + " positions) - type: listed/valid");
        WildCreatures.LOGGER.info("Spawn check at {} in {} ({}, {} positions)", origin, level.getBiome(origin).getRegisteredName(), category.getName(), tried);
        // This branch is also taken when no sampled chunk was loaded and tried is 0.
        if (results.isEmpty()) {
            send(source, "  no spawn entries for this category here");
            WildCreatures.LOGGER.info("  SPAWNCHECK none");
        }
        results.forEach((id, counts) -> {
            send(source, "  " + id + ": " + counts[0] + "/" + counts[1]);
            WildCreatures.LOGGER.info("  SPAWNCHECK {} listed={} valid={}", id, counts[0], counts[1]);
        });
        return results.size();
    }

    /**
     * Static placement and spawn-rule checks run first; only types that pass them are
     * instantiated. A type whose create result is null or not a Mob counts as invalid.
     */
    private static boolean isValidNaturalSpawn(ServerLevel level, EntityType<?> type, BlockPos pos, RandomSource random) {
        if (!SpawnPlacements.isSpawnPositionOk(type, level, pos)
                || !SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, random)) {
            return false;
        }
        if (!(type.create(level, EntitySpawnReason.NATURAL) instanceof Mob mob)) {
            return false;
        }
        // The mob is centred on the block horizontally with zero rotation so its own checks see
        // the tested position.
        mob.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        // Obstruction is checked only when the mob's spawn rules pass, and the mob is discarded in
        // both cases after being created only for this check.
        boolean valid = mob.checkSpawnRules(level, EntitySpawnReason.NATURAL) && mob.checkSpawnObstruction(level);
        mob.discard();
        return valid;
    }

    private static void send(CommandSourceStack source, String message) {
        // Passing false keeps the message from being broadcast to other operators; the component
        // is built lazily by the supplier.
        source.sendSuccess(() -> Component.literal(message), false);
    }
}
