/*
 * Holds the settings for every creature as a tree of public fields and keeps that tree in step
 * with wildcreatures.json in the platform config directory. load() parses the file with Gson into
 * a fresh instance, or falls back to defaults when the file is absent, empty or unreadable. It
 * then runs validate(), which rebuilds null sections and hands each section to its own validate
 * method to floor values and order paired fields. Finally it writes the result back. get() returns
 * whichever instance the latest load() installed. The sections share the static floor helpers, and
 * Spawns also runs a one-time preset migration keyed on a stored version number.
 */
package com.melrodex.wildcreatures.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.platform.Platform;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Central JSON config manager.
 * Reads, validates and rewrites wildcreatures.json in the platform config directory.
 */
public class WildCreaturesConfig {
    /**
     * Shared by load and save, so the file is read and written with the same settings. Pretty
     * printing puts one field per line so the file can be edited by hand. Disabling HTML escaping
     * keeps characters such as <, >, &, = and ' literal instead of writing them as escape
     * sequences.
     */
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create();

    /**
     * Starts as a plain default instance that has not been through validate. Code that calls get()
     * before load() therefore sees only the field initializers, with spawnBalancePresetVersion
     * still null. load() replaces this reference rather than changing the object in place, so a
     * caller that kept the old object keeps the old values.
     */
    private static WildCreaturesConfig INSTANCE = new WildCreaturesConfig();

    /**
     * The five sections map to top-level JSON objects of the same names. A section written as null
     * in the file can arrive here as null, and validate() rebuilds it.
     */
    public General general = new General();
    public Spawns spawns = new Spawns();
    public Stats stats = new Stats();
    public Behavior behavior = new Behavior();
    public Breeding breeding = new Breeding();

    /**
     * Returns the object currently held in INSTANCE. A later load() swaps in a new object and
     * leaves earlier returned references untouched.
     */
    public static WildCreaturesConfig get() {
        return INSTANCE;
    }

    /**
     * Ends with INSTANCE set to one of three results: defaults written to a new file when none
     * exists, the parsed file after validation and rewrite, or unsaved defaults when any step
     * throws. Each branch calls validate() before returning, so on every path the sections are
     * non-null and the numbers sit within their floors.
     */
    public static void load() {
        Path configPath = Platform.getConfigDir().resolve("wildcreatures.json");

        try {
            // A missing file takes the default path and returns early, skipping the parse. The
            // defaults are still validated first, so the new file carries
            // spawnBalancePresetVersion 5 instead of leaving the key out, which Gson does for null
            // fields by default.
            if (Files.notExists(configPath)) {
                INSTANCE = new WildCreaturesConfig();
                INSTANCE.validate();
                // Writing the defaults here means the next load finds a file and goes down the
                // parse path.
                save(configPath, INSTANCE);
                WildCreatures.LOGGER.info("Created default Wild Creatures config: {}", configPath.toAbsolutePath());
                return;
            }

            // Try-with-resources closes the reader before save() opens the same path for writing,
            // so the file is never open for reading and writing at once.
            try (BufferedReader reader = Files.newBufferedReader(configPath)) {
                // Gson builds the object through the class's no-argument constructor, so keys
                // missing from the JSON keep their field initializer values and keys present
                // override them.
                WildCreaturesConfig loaded = GSON.fromJson(reader, WildCreaturesConfig.class);
                // Gson returns null when the input is empty or only whitespace. That case falls
                // back to a fresh default instance instead of leaving INSTANCE null.
                INSTANCE = loaded == null ? new WildCreaturesConfig() : loaded;
            }

            // Validation runs before the rewrite so the saved file shows the clamped and migrated
            // values. For example, a sharkMinGroupSize of 0 in the file is written back as 1.
            INSTANCE.validate();
            save(configPath, INSTANCE); // rewrite to fill any newly-added fields
            WildCreatures.LOGGER.info("Loaded Wild Creatures config: {}", configPath.toAbsolutePath());
        } catch (Exception exception) {
            // Catches read, parse and write failures alike. If parsing succeeded but the rewrite
            // threw, the parsed values are discarded too and defaults take over. Nothing is
            // written in this branch, so the file on disk stays as it was and is read again on the
            // next load().
            WildCreatures.LOGGER.error("Failed to load Wild Creatures config. Falling back to defaults.", exception);
            INSTANCE = new WildCreaturesConfig();
            INSTANCE.validate();
        }
    }

    /**
     * Serializes the given instance as JSON to the path, creating any missing parent directories
     * first so a fresh config directory does not make the write throw.
     */
    private static void save(Path configPath, WildCreaturesConfig config) throws IOException {
        // getParent() returns null only for a path with no parent element, such as a bare file
        // name, where there is no directory to create.
        Path parent = configPath.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }

        // With no open options, newBufferedWriter creates the file or truncates an existing one
        // and encodes as UTF-8, so the whole file is replaced by the new JSON.
        try (BufferedWriter writer = Files.newBufferedWriter(configPath)) {
            GSON.toJson(config, writer);
        }
    }

    /**
     * Rebuilds null sections before any section validate runs, because those calls are made on the
     * section objects and would throw on null. The four section calls can run in any order: each
     * reads and writes only its own fields plus the static helpers.
     */
    private void validate() {
        if (general == null) {
            general = new General();
        }
        if (spawns == null) {
            spawns = new Spawns();
        }
        if (stats == null) {
            stats = new Stats();
        }
        if (behavior == null) {
            behavior = new Behavior();
        }
        if (breeding == null) {
            breeding = new Breeding();
        }

        // General has no validate method of its own and its booleans cannot be null, so the enum
        // is the only General field checked. NORMAL is the fallback when the JSON sets it to null.
        if (general.aggressionMode == null) {
            general.aggressionMode = AggressionMode.NORMAL;
        }

        spawns.validate();
        stats.validate();
        behavior.validate();
        breeding.validate();
    }

    /**
     * Returns the larger of value and min, so it raises a value to a floor and never lowers it.
     * For example, minInt(-3, 0) gives 0 and minInt(7, 1) leaves 7. No ceiling is applied through
     * this helper.
     */
    private static int minInt(int value, int min) {
        return Math.max(value, min);
    }

    /**
     * Same floor for doubles. The float fields in Behavior also pass through here: they widen to
     * double and are cast back, so minDouble(-1.5F, 0.0) stores 0.0F.
     */
    private static double minDouble(double value, double min) {
        return Math.max(value, min);
    }

    /**
     * Gson writes and reads this by constant name. validate() substitutes NORMAL when the field
     * comes back null.
     */
    public enum AggressionMode {
        NORMAL,
        NEUTRAL,
        PEACEFUL
    }

    /**
     * Holds on/off switches plus the aggression mode. None of these need clamping, so only the
     * enum gets a null check in the outer validate.
     */
    public static class General {
        public AggressionMode aggressionMode = AggressionMode.NORMAL;

        // Per-creature natural spawn enable switches; all default to true.
        public boolean enableSharkNaturalSpawns = true;

        public boolean enableCrabNaturalSpawns = true;

        public boolean enableJellyfishNaturalSpawns = true;

        public boolean enableMusselNaturalSpawns = true;

        public boolean enableDeerNaturalSpawns = true;

        public boolean enableWildBoarNaturalSpawns = true;

        public boolean enableBearNaturalSpawns = true;

        public boolean enableCrocodileNaturalSpawns = true;

        public boolean enableSnakeNaturalSpawns = true;

        public boolean enableScorpionNaturalSpawns = true;

        public boolean enableDuckNaturalSpawns = true;

        public boolean enableOwlNaturalSpawns = true;

        public boolean enableGorillaNaturalSpawns = true;

        public boolean enableRaccoonNaturalSpawns = true;

        public boolean enableOtterNaturalSpawns = true;

        public boolean enableOrcaNaturalSpawns = true;

        public boolean enablePantherNaturalSpawns = true;

        public boolean enableMeerkatNaturalSpawns = true;

        public boolean enableEagleNaturalSpawns = true;

        public boolean enableFireflyNaturalSpawns = true;

        public boolean enableFlamingoNaturalSpawns = true;

        public boolean enableBeaverNaturalSpawns = true;
    }

    /**
     * The weight and group-size triples declared before the migration method are clamped in
     * validate(): weights to 0 or more, minimums to 1 or more, and maximums to at least the
     * minimum. The five triples declared after it only have their maximum adjusted.
     */
    public static class Spawns {
        /**
         * Tracks which preset version last migrated this config.
         * Null when missing from the file, so the migration replaces low spawn values on load.
         */
        public Integer spawnBalancePresetVersion = null;

        /**
         * Floored at 0 with no ceiling. On configs not yet stamped with the current preset
         * version, any value at or below 2.0 becomes 3.0.
         */
        public double globalSpawnWeightMultiplier = 3.0D;

        /**
         * Migration raises an unstamped value at or below 96 to 220. After that, this weight is
         * only floored at 0.
         */
        public int sharkSpawnWeight = 220;

        public int sharkMinGroupSize = 1;

        public int sharkMaxGroupSize = 4;

        public int crabBeachSpawnWeight = 45;

        public int crabBeachMinGroupSize = 2;

        public int crabBeachMaxGroupSize = 5;

        public int crabOceanBackupSpawnWeight = 10;

        public int crabOceanBackupMinGroupSize = 1;

        public int crabOceanBackupMaxGroupSize = 2;

        public int jellyfishSpawnWeight = 32;

        public int jellyfishMinGroupSize = 2;

        public int jellyfishMaxGroupSize = 5;

        public int musselSpawnWeight = 120;

        public int musselMinGroupSize = 1;

        public int musselMaxGroupSize = 6;

        public int deerForestSpawnWeight = 16;

        public int deerForestMinGroupSize = 2;

        public int deerForestMaxGroupSize = 4;

        public int wildBoarForestSpawnWeight = 12;

        public int wildBoarForestMinGroupSize = 1;

        public int wildBoarForestMaxGroupSize = 3;

        public int bearForestSpawnWeight = 6;

        public int bearForestMinGroupSize = 1;

        public int bearForestMaxGroupSize = 1;

        public int crocodileWetlandSpawnWeight = 8;

        public int crocodileWetlandMinGroupSize = 1;

        public int crocodileWetlandMaxGroupSize = 2;

        public int crocodileBeachSpawnWeight = 6;

        public int crocodileBeachMinGroupSize = 1;

        public int crocodileBeachMaxGroupSize = 1;

        public int crocodileDesertWaterSpawnWeight = 4;

        public int crocodileDesertWaterMinGroupSize = 1;

        public int crocodileDesertWaterMaxGroupSize = 1;

        public int snakeDesertSpawnWeight = 10;

        public int snakeDesertMinGroupSize = 1;

        public int snakeDesertMaxGroupSize = 2;

        public int snakeWetlandSpawnWeight = 6;

        public int snakeWetlandMinGroupSize = 1;

        public int snakeWetlandMaxGroupSize = 1;

        public int scorpionDesertSpawnWeight = 10;

        public int scorpionDesertMinGroupSize = 1;

        public int scorpionDesertMaxGroupSize = 2;

        public int scorpionSavannaSpawnWeight = 5;

        public int scorpionSavannaMinGroupSize = 1;

        public int scorpionSavannaMaxGroupSize = 1;

        public int duckWetlandSpawnWeight = 56;

        public int duckWetlandMinGroupSize = 4;

        public int duckWetlandMaxGroupSize = 9;

        public int duckBeachSpawnWeight = 36;

        public int duckBeachMinGroupSize = 3;

        public int duckBeachMaxGroupSize = 7;

        public int owlForestSpawnWeight = 7;

        public int owlForestMinGroupSize = 1;

        public int owlForestMaxGroupSize = 2;

        public int gorillaJungleSpawnWeight = 5;

        public int gorillaJungleMinGroupSize = 1;

        public int gorillaJungleMaxGroupSize = 2;

        public int raccoonForestSpawnWeight = 14;

        public int raccoonForestMinGroupSize = 1;

        public int raccoonForestMaxGroupSize = 3;

        public int otterWetlandSpawnWeight = 10;

        public int otterWetlandMinGroupSize = 1;

        public int otterWetlandMaxGroupSize = 3;

        public int orcaOceanSpawnWeight = 80;

        public int orcaOceanMinGroupSize = 1;

        public int orcaOceanMaxGroupSize = 2;

        public int pantherJungleSpawnWeight = 5;

        public int pantherJungleMinGroupSize = 1;

        public int pantherJungleMaxGroupSize = 1;

        /**
         * Compared against spawnBalancePresetVersion. Raising this number makes every config
         * stamped lower, or not stamped at all, run the migration once more on its next load.
         * load() then saves the new stamp if its write succeeds.
         */
        private static final int CURRENT_SPAWN_BALANCE_PRESET_VERSION = 5;

        /**
         * Each threshold line replaces a value only when it is at or below its cutoff, so values
         * set above the cutoff survive. For example, a stored musselSpawnWeight of 40 becomes 120,
         * while 60 stays 60. A brand-new default config passes every check unchanged and only
         * gains the stamp.
         */
        private void applySpawnBalancePresetMigration() {
            // A null version, which is what a file without the key yields, fails the first test
            // and so always migrates. A stored 5 or higher skips every line below.
            if (spawnBalancePresetVersion != null && spawnBalancePresetVersion >= CURRENT_SPAWN_BALANCE_PRESET_VERSION) {
                return;
            }

            // Raise low old values to the current defaults.
            if (globalSpawnWeightMultiplier <= 2.0D) globalSpawnWeightMultiplier = 3.0D;
            if (sharkSpawnWeight <= 96) sharkSpawnWeight = 220;
            if (sharkMinGroupSize <= 1) sharkMinGroupSize = 1;
            if (sharkMaxGroupSize <= 3) sharkMaxGroupSize = 4;

            if (musselSpawnWeight <= 48) musselSpawnWeight = 120;
            if (musselMinGroupSize <= 1) musselMinGroupSize = 1;
            if (musselMaxGroupSize <= 5) musselMaxGroupSize = 6;

            // Orca weights of 28 or less become 80. For example, 28 becomes 80 and 29 stays 29.
            if (orcaOceanSpawnWeight <= 28) orcaOceanSpawnWeight = 80;
            if (orcaOceanMinGroupSize <= 1) orcaOceanMinGroupSize = 1;
            if (orcaOceanMaxGroupSize <= 2) orcaOceanMaxGroupSize = 2;

            if (duckWetlandSpawnWeight <= 18) duckWetlandSpawnWeight = 56;
            // Here the cutoff and the target differ. A wetland duck minimum of 2, 1 or below jumps
            // to 4, while 3 is kept, so after migration this minimum is never 2 or less.
            if (duckWetlandMinGroupSize <= 2) duckWetlandMinGroupSize = 4;
            if (duckWetlandMaxGroupSize <= 5) duckWetlandMaxGroupSize = 9;

            if (duckBeachSpawnWeight <= 8) duckBeachSpawnWeight = 36;
            // Likewise, a beach duck minimum of 1 or less becomes 3, and a maximum of 3 or less
            // becomes 7.
            if (duckBeachMinGroupSize <= 1) duckBeachMinGroupSize = 3;
            if (duckBeachMaxGroupSize <= 3) duckBeachMaxGroupSize = 7;

            // Stamping after the raises means another validate() on this same instance returns at
            // the version check. The stamp reaches the file only through load()'s save.
            spawnBalancePresetVersion = CURRENT_SPAWN_BALANCE_PRESET_VERSION;
        }

        /**
         * These five triples are clamped by the first lines of validate(), before the migration
         * runs. The migration does not touch them.
         */
        public int meerkatSpawnWeight = 10;

        public int meerkatMinGroupSize = 3;

        public int meerkatMaxGroupSize = 6;

        public int eagleSpawnWeight = 4;

        public int eagleMinGroupSize = 1;

        public int eagleMaxGroupSize = 1;

        public int fireflySpawnWeight = 30;

        public int fireflyMinGroupSize = 4;

        public int fireflyMaxGroupSize = 10;

        public int flamingoSpawnWeight = 14;

        public int flamingoMinGroupSize = 3;

        public int flamingoMaxGroupSize = 7;

        public int beaverSpawnWeight = 8;

        public int beaverMinGroupSize = 1;

        public int beaverMaxGroupSize = 3;

        private void validate() {
            // The maximum becomes the larger of itself and the minimum floored at 1. For example,
            // min 0 with max 0 gives max 1, and min 5 with max 2 gives max 5.
            meerkatMaxGroupSize = Math.max(meerkatMaxGroupSize, minInt(meerkatMinGroupSize, 1));
            eagleMaxGroupSize = Math.max(eagleMaxGroupSize, minInt(eagleMinGroupSize, 1));
            fireflyMaxGroupSize = Math.max(fireflyMaxGroupSize, minInt(fireflyMinGroupSize, 1));
            flamingoMaxGroupSize = Math.max(flamingoMaxGroupSize, minInt(flamingoMinGroupSize, 1));
            beaverMaxGroupSize = Math.max(beaverMaxGroupSize, minInt(beaverMinGroupSize, 1));
            // The migration sits between those five lines and the clamps below, so its cutoffs see
            // raw file values. A sharkSpawnWeight of -5 is at or below 96 and becomes 220 rather
            // than being clamped to 0.
            applySpawnBalancePresetMigration();

            globalSpawnWeightMultiplier = minDouble(globalSpawnWeightMultiplier, 0.0D);
            // From here each triple follows one order: weight floored at 0, minimum floored at 1,
            // then maximum raised to the already clamped minimum. The minimum must come first. For
            // example, min -2 with max 0 gives min 1 and max 1, whereas clamping the maximum first
            // would leave max 0.
            sharkSpawnWeight = minInt(sharkSpawnWeight, 0);
            sharkMinGroupSize = minInt(sharkMinGroupSize, 1);
            sharkMaxGroupSize = Math.max(sharkMaxGroupSize, sharkMinGroupSize);
            crabBeachSpawnWeight = minInt(crabBeachSpawnWeight, 0);
            crabBeachMinGroupSize = minInt(crabBeachMinGroupSize, 1);
            crabBeachMaxGroupSize = Math.max(crabBeachMaxGroupSize, crabBeachMinGroupSize);
            crabOceanBackupSpawnWeight = minInt(crabOceanBackupSpawnWeight, 0);
            crabOceanBackupMinGroupSize = minInt(crabOceanBackupMinGroupSize, 1);
            crabOceanBackupMaxGroupSize = Math.max(crabOceanBackupMaxGroupSize, crabOceanBackupMinGroupSize);
            jellyfishSpawnWeight = minInt(jellyfishSpawnWeight, 0);
            jellyfishMinGroupSize = minInt(jellyfishMinGroupSize, 1);
            jellyfishMaxGroupSize = Math.max(jellyfishMaxGroupSize, jellyfishMinGroupSize);
            musselSpawnWeight = minInt(musselSpawnWeight, 0);
            musselMinGroupSize = minInt(musselMinGroupSize, 1);
            musselMaxGroupSize = Math.max(musselMaxGroupSize, musselMinGroupSize);
            deerForestSpawnWeight = minInt(deerForestSpawnWeight, 0);
            deerForestMinGroupSize = minInt(deerForestMinGroupSize, 1);
            deerForestMaxGroupSize = Math.max(deerForestMaxGroupSize, deerForestMinGroupSize);
            wildBoarForestSpawnWeight = minInt(wildBoarForestSpawnWeight, 0);
            wildBoarForestMinGroupSize = minInt(wildBoarForestMinGroupSize, 1);
            wildBoarForestMaxGroupSize = Math.max(wildBoarForestMaxGroupSize, wildBoarForestMinGroupSize);
            bearForestSpawnWeight = minInt(bearForestSpawnWeight, 0);
            bearForestMinGroupSize = minInt(bearForestMinGroupSize, 1);
            bearForestMaxGroupSize = Math.max(bearForestMaxGroupSize, bearForestMinGroupSize);
            crocodileWetlandSpawnWeight = minInt(crocodileWetlandSpawnWeight, 0);
            crocodileWetlandMinGroupSize = minInt(crocodileWetlandMinGroupSize, 1);
            crocodileWetlandMaxGroupSize = Math.max(crocodileWetlandMaxGroupSize, crocodileWetlandMinGroupSize);
            crocodileBeachSpawnWeight = minInt(crocodileBeachSpawnWeight, 0);
            crocodileBeachMinGroupSize = minInt(crocodileBeachMinGroupSize, 1);
            crocodileBeachMaxGroupSize = Math.max(crocodileBeachMaxGroupSize, crocodileBeachMinGroupSize);
            crocodileDesertWaterSpawnWeight = minInt(crocodileDesertWaterSpawnWeight, 0);
            crocodileDesertWaterMinGroupSize = minInt(crocodileDesertWaterMinGroupSize, 1);
            crocodileDesertWaterMaxGroupSize = Math.max(crocodileDesertWaterMaxGroupSize, crocodileDesertWaterMinGroupSize);
            snakeDesertSpawnWeight = minInt(snakeDesertSpawnWeight, 0);
            snakeDesertMinGroupSize = minInt(snakeDesertMinGroupSize, 1);
            snakeDesertMaxGroupSize = Math.max(snakeDesertMaxGroupSize, snakeDesertMinGroupSize);
            snakeWetlandSpawnWeight = minInt(snakeWetlandSpawnWeight, 0);
            snakeWetlandMinGroupSize = minInt(snakeWetlandMinGroupSize, 1);
            snakeWetlandMaxGroupSize = Math.max(snakeWetlandMaxGroupSize, snakeWetlandMinGroupSize);
            scorpionDesertSpawnWeight = minInt(scorpionDesertSpawnWeight, 0);
            scorpionDesertMinGroupSize = minInt(scorpionDesertMinGroupSize, 1);
            scorpionDesertMaxGroupSize = Math.max(scorpionDesertMaxGroupSize, scorpionDesertMinGroupSize);
            scorpionSavannaSpawnWeight = minInt(scorpionSavannaSpawnWeight, 0);
            scorpionSavannaMinGroupSize = minInt(scorpionSavannaMinGroupSize, 1);
            scorpionSavannaMaxGroupSize = Math.max(scorpionSavannaMaxGroupSize, scorpionSavannaMinGroupSize);
            duckWetlandSpawnWeight = minInt(duckWetlandSpawnWeight, 0);
            duckWetlandMinGroupSize = minInt(duckWetlandMinGroupSize, 1);
            duckWetlandMaxGroupSize = Math.max(duckWetlandMaxGroupSize, duckWetlandMinGroupSize);
            duckBeachSpawnWeight = minInt(duckBeachSpawnWeight, 0);
            duckBeachMinGroupSize = minInt(duckBeachMinGroupSize, 1);
            duckBeachMaxGroupSize = Math.max(duckBeachMaxGroupSize, duckBeachMinGroupSize);
            owlForestSpawnWeight = minInt(owlForestSpawnWeight, 0);
            owlForestMinGroupSize = minInt(owlForestMinGroupSize, 1);
            owlForestMaxGroupSize = Math.max(owlForestMaxGroupSize, owlForestMinGroupSize);
            gorillaJungleSpawnWeight = minInt(gorillaJungleSpawnWeight, 0);
            gorillaJungleMinGroupSize = minInt(gorillaJungleMinGroupSize, 1);
            gorillaJungleMaxGroupSize = Math.max(gorillaJungleMaxGroupSize, gorillaJungleMinGroupSize);
            raccoonForestSpawnWeight = minInt(raccoonForestSpawnWeight, 0);
            raccoonForestMinGroupSize = minInt(raccoonForestMinGroupSize, 1);
            raccoonForestMaxGroupSize = Math.max(raccoonForestMaxGroupSize, raccoonForestMinGroupSize);
            otterWetlandSpawnWeight = minInt(otterWetlandSpawnWeight, 0);
            otterWetlandMinGroupSize = minInt(otterWetlandMinGroupSize, 1);
            otterWetlandMaxGroupSize = Math.max(otterWetlandMaxGroupSize, otterWetlandMinGroupSize);
            orcaOceanSpawnWeight = minInt(orcaOceanSpawnWeight, 0);
            orcaOceanMinGroupSize = minInt(orcaOceanMinGroupSize, 1);
            orcaOceanMaxGroupSize = Math.max(orcaOceanMaxGroupSize, orcaOceanMinGroupSize);
            pantherJungleSpawnWeight = minInt(pantherJungleSpawnWeight, 0);
            pantherJungleMinGroupSize = minInt(pantherJungleMinGroupSize, 1);
            pantherJungleMaxGroupSize = Math.max(pantherJungleMaxGroupSize, pantherJungleMinGroupSize);
        }
    }

    /**
     * Per-creature attribute numbers. validate() floors them by kind: health at 1, movement speed
     * at 0.01, attack damage and knockback resistance at 0, follow range at 1. None has a ceiling.
     */
    public static class Stats {
        public double sharkHealth = 32.0D;

        public double sharkMovementSpeed = 0.55D;

        public double sharkAttackDamage = 7.0D;

        public double sharkFollowRange = 32.0D;

        public double crabHealth = 8.0D;

        public double crabMovementSpeed = 0.18D;

        public double jellyfishHealth = 8.0D;

        public double jellyfishMovementSpeed = 0.10D;

        public double musselHealth = 6.0D;

        public double deerHealth = 12.0D;

        public double deerMovementSpeed = 0.28D;

        public double wildBoarHealth = 20.0D;

        public double wildBoarMovementSpeed = 0.26D;

        public double wildBoarAttackDamage = 4.0D;

        public double wildBoarFollowRange = 18.0D;

        public double wildBoarKnockbackResistance = 0.20D;

        public double bearHealth = 36.0D;

        public double bearMovementSpeed = 0.24D;

        public double bearAttackDamage = 7.0D;

        public double bearFollowRange = 22.0D;

        public double bearKnockbackResistance = 0.45D;

        public double crocodileHealth = 30.0D;

        public double crocodileMovementSpeed = 0.30D;

        public double crocodileAttackDamage = 8.0D;

        public double crocodileFollowRange = 24.0D;

        public double crocodileKnockbackResistance = 0.35D;

        public double snakeHealth = 8.0D;

        public double snakeMovementSpeed = 0.30D;

        public double snakeAttackDamage = 2.0D;

        public double snakeFollowRange = 12.0D;

        public double scorpionHealth = 10.0D;

        public double scorpionMovementSpeed = 0.26D;

        public double scorpionAttackDamage = 2.5D;

        public double scorpionFollowRange = 12.0D;

        public double scorpionKnockbackResistance = 0.10D;

        public double duckHealth = 6.0D;

        public double duckMovementSpeed = 0.22D;

        public double owlHealth = 8.0D;

        public double owlMovementSpeed = 0.24D;

        public double owlFollowRange = 10.0D;

        public double gorillaHealth = 46.0D;

        public double gorillaMovementSpeed = 0.24D;

        public double gorillaAttackDamage = 8.0D;

        public double gorillaFollowRange = 24.0D;

        public double gorillaKnockbackResistance = 0.55D;

        public double raccoonHealth = 10.0D;

        public double raccoonMovementSpeed = 0.27D;

        public double otterHealth = 10.0D;

        public double otterMovementSpeed = 0.26D;

        public double orcaHealth = 46.0D;

        public double orcaMovementSpeed = 0.42D;

        public double orcaAttackDamage = 8.0D;

        public double orcaFollowRange = 32.0D;

        public double pantherHealth = 26.0D;

        public double pantherMovementSpeed = 0.34D;

        public double pantherAttackDamage = 6.0D;

        public double pantherFollowRange = 24.0D;

        public double pantherKnockbackResistance = 0.20D;

        public double meerkatHealth = 6.0D;

        public double meerkatMovementSpeed = 0.30D;

        public double eagleHealth = 16.0D;

        public double eagleMovementSpeed = 0.25D;

        public double eagleAttackDamage = 4.0D;

        public double flamingoHealth = 10.0D;

        public double flamingoMovementSpeed = 0.23D;

        public double beaverHealth = 12.0D;

        public double beaverMovementSpeed = 0.22D;

        /**
         * Every line here is independent of the others except the two shark checks, where the
         * floor runs first and the reset check second.
         */
        private void validate() {
            meerkatHealth = minDouble(meerkatHealth, 1.0D);
            meerkatMovementSpeed = minDouble(meerkatMovementSpeed, 0.01D);
            eagleHealth = minDouble(eagleHealth, 1.0D);
            eagleMovementSpeed = minDouble(eagleMovementSpeed, 0.01D);
            eagleAttackDamage = minDouble(eagleAttackDamage, 0.0D);
            flamingoHealth = minDouble(flamingoHealth, 1.0D);
            flamingoMovementSpeed = minDouble(flamingoMovementSpeed, 0.01D);
            beaverHealth = minDouble(beaverHealth, 1.0D);
            beaverMovementSpeed = minDouble(beaverMovementSpeed, 0.01D);

            sharkHealth = minDouble(sharkHealth, 1.0D);
            sharkMovementSpeed = minDouble(sharkMovementSpeed, 0.01D);
            // Any shark speed at or below 0.40 is replaced by 0.55, so no value up to 0.40 can be
            // kept. For example, 0.30 becomes 0.55 while 0.45 stays. A negative value is first
            // floored to 0.01 and then also becomes 0.55.
            if (sharkMovementSpeed <= 0.40D) sharkMovementSpeed = 0.55D;
            sharkAttackDamage = minDouble(sharkAttackDamage, 0.0D);
            sharkFollowRange = minDouble(sharkFollowRange, 1.0D);
            // Same rule for follow range: 24 or below becomes 32. For example, 20 becomes 32 and
            // 28 stays 28.
            if (sharkFollowRange <= 24.0D) sharkFollowRange = 32.0D;
            crabHealth = minDouble(crabHealth, 1.0D);
            crabMovementSpeed = minDouble(crabMovementSpeed, 0.01D);
            jellyfishHealth = minDouble(jellyfishHealth, 1.0D);
            jellyfishMovementSpeed = minDouble(jellyfishMovementSpeed, 0.01D);
            musselHealth = minDouble(musselHealth, 1.0D);
            deerHealth = minDouble(deerHealth, 1.0D);
            deerMovementSpeed = minDouble(deerMovementSpeed, 0.01D);
            wildBoarHealth = minDouble(wildBoarHealth, 1.0D);
            wildBoarMovementSpeed = minDouble(wildBoarMovementSpeed, 0.01D);
            wildBoarAttackDamage = minDouble(wildBoarAttackDamage, 0.0D);
            wildBoarFollowRange = minDouble(wildBoarFollowRange, 1.0D);
            wildBoarKnockbackResistance = minDouble(wildBoarKnockbackResistance, 0.0D);
            bearHealth = minDouble(bearHealth, 1.0D);
            bearMovementSpeed = minDouble(bearMovementSpeed, 0.01D);
            bearAttackDamage = minDouble(bearAttackDamage, 0.0D);
            bearFollowRange = minDouble(bearFollowRange, 1.0D);
            bearKnockbackResistance = minDouble(bearKnockbackResistance, 0.0D);
            crocodileHealth = minDouble(crocodileHealth, 1.0D);
            crocodileMovementSpeed = minDouble(crocodileMovementSpeed, 0.01D);
            crocodileAttackDamage = minDouble(crocodileAttackDamage, 0.0D);
            crocodileFollowRange = minDouble(crocodileFollowRange, 1.0D);
            crocodileKnockbackResistance = minDouble(crocodileKnockbackResistance, 0.0D);
            snakeHealth = minDouble(snakeHealth, 1.0D);
            snakeMovementSpeed = minDouble(snakeMovementSpeed, 0.01D);
            snakeAttackDamage = minDouble(snakeAttackDamage, 0.0D);
            snakeFollowRange = minDouble(snakeFollowRange, 1.0D);
            scorpionHealth = minDouble(scorpionHealth, 1.0D);
            scorpionMovementSpeed = minDouble(scorpionMovementSpeed, 0.01D);
            scorpionAttackDamage = minDouble(scorpionAttackDamage, 0.0D);
            scorpionFollowRange = minDouble(scorpionFollowRange, 1.0D);
            scorpionKnockbackResistance = minDouble(scorpionKnockbackResistance, 0.0D);
            duckHealth = minDouble(duckHealth, 1.0D);
            duckMovementSpeed = minDouble(duckMovementSpeed, 0.01D);
            owlHealth = minDouble(owlHealth, 1.0D);
            owlMovementSpeed = minDouble(owlMovementSpeed, 0.01D);
            owlFollowRange = minDouble(owlFollowRange, 1.0D);
            gorillaHealth = minDouble(gorillaHealth, 1.0D);
            gorillaMovementSpeed = minDouble(gorillaMovementSpeed, 0.01D);
            gorillaAttackDamage = minDouble(gorillaAttackDamage, 0.0D);
            gorillaFollowRange = minDouble(gorillaFollowRange, 1.0D);
            gorillaKnockbackResistance = minDouble(gorillaKnockbackResistance, 0.0D);
            raccoonHealth = minDouble(raccoonHealth, 1.0D);
            raccoonMovementSpeed = minDouble(raccoonMovementSpeed, 0.01D);
            otterHealth = minDouble(otterHealth, 1.0D);
            otterMovementSpeed = minDouble(otterMovementSpeed, 0.01D);
            orcaHealth = minDouble(orcaHealth, 1.0D);
            orcaMovementSpeed = minDouble(orcaMovementSpeed, 0.01D);
            orcaAttackDamage = minDouble(orcaAttackDamage, 0.0D);
            orcaFollowRange = minDouble(orcaFollowRange, 1.0D);
            pantherHealth = minDouble(pantherHealth, 1.0D);
            pantherMovementSpeed = minDouble(pantherMovementSpeed, 0.01D);
            pantherAttackDamage = minDouble(pantherAttackDamage, 0.0D);
            pantherFollowRange = minDouble(pantherFollowRange, 1.0D);
            pantherKnockbackResistance = minDouble(pantherKnockbackResistance, 0.0D);
        }
    }

    /**
     * Per-creature movement, targeting and timing values. In validate(), most speeds are floored
     * at 0.05 and most tick counts and cooldowns at 1. Effect durations and amplifiers may be 0,
     * and several fields are raised to a sibling field so each pair stays ordered.
     */
    public static class Behavior {
        public double sharkAttackSpeed = 1.95D;

        public double sharkRandomSwimSpeed = 1.70D;

        public float sharkDryOutDamage = 2.0F;

        public int sharkDryOutIntervalTicks = 40;

        public double crabFleeToWaterSpeed = 1.18D;

        public double crabPanicSpeed = 1.15D;

        public double crabAvoidWalkSpeed = 0.75D;

        public double crabAvoidSprintSpeed = 1.15D;

        public double crabRandomStrollSpeed = 0.65D;

        public float jellyfishContactDamage = 2.0F;

        public int jellyfishSlownessTicks = 60;

        public int jellyfishSlownessAmplifier = 0;

        public int jellyfishStingCooldownTicks = 35;

        public float jellyfishDryOutDamage = 1.0F;

        public int jellyfishDryOutIntervalTicks = 40;

        public double jellyfishMinHorizontalDriftSpeed = 0.018D;

        public double jellyfishMaxHorizontalDriftSpeed = 0.038D;

        public float musselDryOutDamage = 1.0F;

        public int musselDryOutIntervalTicks = 40;

        public double musselSinkSpeed = 0.035D;

        public double musselCloseDistance = 3.0D;

        public int musselCloseTicks = 50;

        public double deerPanicSpeed = 1.65D;

        public double deerAvoidWalkSpeed = 1.10D;

        public double deerAvoidSprintSpeed = 1.75D;

        public double deerRandomStrollSpeed = 0.78D;

        public double wildBoarAttackSpeed = 1.25D;

        public double wildBoarRandomStrollSpeed = 0.72D;

        public double wildBoarTerritorialRadius = 4.0D;

        public double wildBoarGiveUpDistance = 16.0D;

        public int wildBoarProximityCheckCooldownTicks = 20;

        public double bearAttackSpeed = 1.15D;

        public double bearRandomStrollSpeed = 0.62D;

        public double bearTerritorialRadius = 5.5D;

        public double bearGiveUpDistance = 18.0D;

        public int bearProximityCheckCooldownTicks = 20;

        public double crocodileAttackSpeed = 1.55D;

        public double crocodileRandomStrollSpeed = 0.85D;

        public double crocodileWaterStrollSpeed = 0.95D;

        public double crocodileLandTerritorialRadius = 4.0D;

        public double crocodileWaterTerritorialRadius = 12.0D;

        public double crocodileGiveUpDistance = 14.0D;

        public int crocodileProximityCheckCooldownTicks = 12;

        public double crocodileAnimalPreyRadius = 7.0D;

        public double crocodileAnimalPreyGiveUpDistance = 12.0D;

        public int crocodileAnimalPreyCheckCooldownTicks = 20;

        public double snakeAttackSpeed = 1.25D;

        public double snakeRandomStrollSpeed = 0.75D;

        public double snakePlayerAggroRadius = 3.5D;

        public double snakeGiveUpDistance = 10.0D;

        public double snakeAnimalPreyRadius = 5.0D;

        public double snakeAnimalPreyGiveUpDistance = 8.0D;

        public int snakeTargetCheckCooldownTicks = 20;

        public double snakeVenomApplyDistance = 1.35D;

        public int snakePoisonTicks = 80;

        public int snakePoisonAmplifier = 0;

        public int snakeVenomCooldownTicks = 45;

        public double scorpionAttackSpeed = 1.15D;

        public double scorpionRandomStrollSpeed = 0.70D;

        public double scorpionPlayerAggroRadius = 4.0D;

        public double scorpionGiveUpDistance = 10.0D;

        public double scorpionAnimalPreyRadius = 4.0D;

        public double scorpionAnimalPreyGiveUpDistance = 8.0D;

        public int scorpionTargetCheckCooldownTicks = 20;

        public double scorpionVenomApplyDistance = 1.25D;

        public int scorpionPoisonTicks = 90;

        public int scorpionPoisonAmplifier = 0;

        public int scorpionVenomCooldownTicks = 45;

        public double duckPanicSpeed = 1.35D;

        public double duckAvoidWalkSpeed = 0.95D;

        public double duckAvoidSprintSpeed = 1.25D;

        public double duckRandomStrollSpeed = 0.70D;

        public double owlPanicSpeed = 1.45D;

        public double owlAvoidWalkSpeed = 1.00D;

        public double owlAvoidSprintSpeed = 1.35D;

        public double owlRandomStrollSpeed = 0.65D;

        public int owlHopChanceTicks = 120;

        public double owlHopStrength = 0.34D;

        public double owlMaxGlideFallSpeed = 0.055D;

        public double owlFlightSpeed = 0.34D;

        public int owlFlightChanceTicks = 90;

        public int owlFlightDurationTicks = 90;

        public int owlFlightSearchRadius = 10;

        public int owlFlightMinHeight = 2;

        public int owlFlightMaxHeight = 6;

        public double owlFleeFlightRadius = 6.0D;

        public double gorillaAttackSpeed = 1.35D;

        public double gorillaRandomStrollSpeed = 0.72D;

        public double gorillaTerritorialRadius = 7.0D;

        public double gorillaWarningRadius = 9.0D;

        public double gorillaGiveUpDistance = 18.0D;

        public int gorillaProximityCheckCooldownTicks = 20;

        public int gorillaChestBeatDurationTicks = 48;

        public int gorillaChestBeatCooldownTicks = 140;

        public int gorillaIdleChestBeatChanceTicks = 380;

        public int gorillaWarningCooldownTicks = 180;

        public int gorillaRageDurationTicks = 160;

        public double gorillaRageSpeedMultiplier = 1.35D;

        public double raccoonPanicSpeed = 1.35D;

        public double raccoonAvoidWalkSpeed = 0.95D;

        public double raccoonAvoidSprintSpeed = 1.35D;

        public double raccoonRandomStrollSpeed = 0.70D;

        public double otterPanicSpeed = 1.35D;

        public double otterRandomStrollSpeed = 0.70D;

        public double otterSwimSpeed = 1.00D;

        public double orcaAttackSpeed = 1.75D;

        public double orcaRandomSwimSpeed = 1.35D;

        public float orcaDryOutDamage = 2.0F;

        public int orcaDryOutIntervalTicks = 40;

        public double pantherAttackSpeed = 1.45D;

        public double pantherRandomStrollSpeed = 0.82D;

        /**
         * A line that reads another field must run after that field is clamped. For example,
         * crabAvoidSprintSpeed is raised to the clamped crabAvoidWalkSpeed, so walk 0.01 with
         * sprint 0.02 becomes walk 0.05 and sprint 0.05.
         */
        private void validate() {
            sharkAttackSpeed = minDouble(sharkAttackSpeed, 0.05D);
            // Shark attack speed at or below 1.55 resets to 1.95. For example, 1.50 becomes 1.95
            // and 1.60 stays. The swim speed below uses cutoff 1.20 and reset 1.70 the same way.
            if (sharkAttackSpeed <= 1.55D) sharkAttackSpeed = 1.95D;
            sharkRandomSwimSpeed = minDouble(sharkRandomSwimSpeed, 0.05D);
            if (sharkRandomSwimSpeed <= 1.20D) sharkRandomSwimSpeed = 1.70D;
            // The float widens for minDouble and narrows back. A negative damage such as -2.0F
            // becomes 0.0F, and values at or above 0 come back unchanged.
            sharkDryOutDamage = (float) minDouble(sharkDryOutDamage, 0.0D);
            sharkDryOutIntervalTicks = minInt(sharkDryOutIntervalTicks, 1);
            crabFleeToWaterSpeed = minDouble(crabFleeToWaterSpeed, 0.05D);
            crabPanicSpeed = minDouble(crabPanicSpeed, 0.05D);
            crabAvoidWalkSpeed = minDouble(crabAvoidWalkSpeed, 0.05D);
            crabAvoidSprintSpeed = minDouble(crabAvoidSprintSpeed, crabAvoidWalkSpeed);
            crabRandomStrollSpeed = minDouble(crabRandomStrollSpeed, 0.05D);
            jellyfishContactDamage = (float) minDouble(jellyfishContactDamage, 0.0D);
            // Slowness duration and amplifier accept 0. The sting cooldown and dry-out interval
            // need at least 1 tick.
            jellyfishSlownessTicks = minInt(jellyfishSlownessTicks, 0);
            jellyfishSlownessAmplifier = minInt(jellyfishSlownessAmplifier, 0);
            jellyfishStingCooldownTicks = minInt(jellyfishStingCooldownTicks, 1);
            jellyfishDryOutDamage = (float) minDouble(jellyfishDryOutDamage, 0.0D);
            jellyfishDryOutIntervalTicks = minInt(jellyfishDryOutIntervalTicks, 1);
            jellyfishMinHorizontalDriftSpeed = minDouble(jellyfishMinHorizontalDriftSpeed, 0.001D);
            // The maximum drift follows the clamped minimum, so min 0.05 with max 0.02 leaves both
            // at 0.05.
            jellyfishMaxHorizontalDriftSpeed = Math.max(jellyfishMaxHorizontalDriftSpeed, jellyfishMinHorizontalDriftSpeed);
            musselDryOutDamage = (float) minDouble(musselDryOutDamage, 0.0D);
            musselDryOutIntervalTicks = minInt(musselDryOutIntervalTicks, 1);
            musselSinkSpeed = minDouble(musselSinkSpeed, 0.001D);
            // Close distance is floored at 0.1 and close ticks at 1, so a 0 in the file becomes
            // 0.1 and 1.
            musselCloseDistance = minDouble(musselCloseDistance, 0.1D);
            musselCloseTicks = minInt(musselCloseTicks, 1);
            deerPanicSpeed = minDouble(deerPanicSpeed, 0.05D);
            deerAvoidWalkSpeed = minDouble(deerAvoidWalkSpeed, 0.05D);
            deerAvoidSprintSpeed = minDouble(deerAvoidSprintSpeed, deerAvoidWalkSpeed);
            deerRandomStrollSpeed = minDouble(deerRandomStrollSpeed, 0.05D);
            wildBoarAttackSpeed = minDouble(wildBoarAttackSpeed, 0.05D);
            wildBoarRandomStrollSpeed = minDouble(wildBoarRandomStrollSpeed, 0.05D);
            wildBoarTerritorialRadius = minDouble(wildBoarTerritorialRadius, 0.5D);
            // Give-up distance is kept at least the territorial radius. For example, radius 20
            // with give-up 16 lifts give-up to 20. The bear, snake, scorpion and prey pairs below
            // use the same pattern.
            wildBoarGiveUpDistance = minDouble(wildBoarGiveUpDistance, wildBoarTerritorialRadius);
            wildBoarProximityCheckCooldownTicks = minInt(wildBoarProximityCheckCooldownTicks, 1);
            bearAttackSpeed = minDouble(bearAttackSpeed, 0.05D);
            bearRandomStrollSpeed = minDouble(bearRandomStrollSpeed, 0.05D);
            bearTerritorialRadius = minDouble(bearTerritorialRadius, 0.5D);
            bearGiveUpDistance = minDouble(bearGiveUpDistance, bearTerritorialRadius);
            bearProximityCheckCooldownTicks = minInt(bearProximityCheckCooldownTicks, 1);
            crocodileAttackSpeed = minDouble(crocodileAttackSpeed, 0.05D);
            crocodileRandomStrollSpeed = minDouble(crocodileRandomStrollSpeed, 0.05D);
            crocodileWaterStrollSpeed = minDouble(crocodileWaterStrollSpeed, 0.05D);
            crocodileLandTerritorialRadius = minDouble(crocodileLandTerritorialRadius, 0.5D);
            // This is a three-step chain: land radius floored at 0.5, water radius at least the
            // land radius, give-up at least the water radius. For example, land 10, water 6 and
            // give-up 8 give water 10 and then give-up 10. The line order is what carries the land
            // value through.
            crocodileWaterTerritorialRadius = minDouble(crocodileWaterTerritorialRadius, crocodileLandTerritorialRadius);
            crocodileGiveUpDistance = minDouble(crocodileGiveUpDistance, crocodileWaterTerritorialRadius);
            crocodileProximityCheckCooldownTicks = minInt(crocodileProximityCheckCooldownTicks, 1);
            crocodileAnimalPreyRadius = minDouble(crocodileAnimalPreyRadius, 0.5D);
            // The prey give-up distance is tied only to the prey radius, separately from the
            // territorial chain above.
            crocodileAnimalPreyGiveUpDistance = minDouble(crocodileAnimalPreyGiveUpDistance, crocodileAnimalPreyRadius);
            crocodileAnimalPreyCheckCooldownTicks = minInt(crocodileAnimalPreyCheckCooldownTicks, 1);
            snakeAttackSpeed = minDouble(snakeAttackSpeed, 0.05D);
            snakeRandomStrollSpeed = minDouble(snakeRandomStrollSpeed, 0.05D);
            snakePlayerAggroRadius = minDouble(snakePlayerAggroRadius, 0.5D);
            snakeGiveUpDistance = minDouble(snakeGiveUpDistance, snakePlayerAggroRadius);
            snakeAnimalPreyRadius = minDouble(snakeAnimalPreyRadius, 0.5D);
            snakeAnimalPreyGiveUpDistance = minDouble(snakeAnimalPreyGiveUpDistance, snakeAnimalPreyRadius);
            snakeTargetCheckCooldownTicks = minInt(snakeTargetCheckCooldownTicks, 1);
            snakeVenomApplyDistance = minDouble(snakeVenomApplyDistance, 0.1D);
            // Poison duration and amplifier may be 0. The venom cooldown is floored at 1 tick.
            snakePoisonTicks = minInt(snakePoisonTicks, 0);
            snakePoisonAmplifier = minInt(snakePoisonAmplifier, 0);
            snakeVenomCooldownTicks = minInt(snakeVenomCooldownTicks, 1);
            scorpionAttackSpeed = minDouble(scorpionAttackSpeed, 0.05D);
            scorpionRandomStrollSpeed = minDouble(scorpionRandomStrollSpeed, 0.05D);
            scorpionPlayerAggroRadius = minDouble(scorpionPlayerAggroRadius, 0.5D);
            scorpionGiveUpDistance = minDouble(scorpionGiveUpDistance, scorpionPlayerAggroRadius);
            scorpionAnimalPreyRadius = minDouble(scorpionAnimalPreyRadius, 0.5D);
            scorpionAnimalPreyGiveUpDistance = minDouble(scorpionAnimalPreyGiveUpDistance, scorpionAnimalPreyRadius);
            scorpionTargetCheckCooldownTicks = minInt(scorpionTargetCheckCooldownTicks, 1);
            scorpionVenomApplyDistance = minDouble(scorpionVenomApplyDistance, 0.1D);
            scorpionPoisonTicks = minInt(scorpionPoisonTicks, 0);
            scorpionPoisonAmplifier = minInt(scorpionPoisonAmplifier, 0);
            scorpionVenomCooldownTicks = minInt(scorpionVenomCooldownTicks, 1);
            duckPanicSpeed = minDouble(duckPanicSpeed, 0.05D);
            duckAvoidWalkSpeed = minDouble(duckAvoidWalkSpeed, 0.05D);
            duckAvoidSprintSpeed = minDouble(duckAvoidSprintSpeed, duckAvoidWalkSpeed);
            duckRandomStrollSpeed = minDouble(duckRandomStrollSpeed, 0.05D);
            owlPanicSpeed = minDouble(owlPanicSpeed, 0.05D);
            owlAvoidWalkSpeed = minDouble(owlAvoidWalkSpeed, 0.05D);
            owlAvoidSprintSpeed = minDouble(owlAvoidSprintSpeed, owlAvoidWalkSpeed);
            owlRandomStrollSpeed = minDouble(owlRandomStrollSpeed, 0.05D);
            // The hop and flight chance values are floored at 1. Hop strength may be 0, and the
            // glide fall speed has a floor of 0.001.
            owlHopChanceTicks = minInt(owlHopChanceTicks, 1);
            owlHopStrength = minDouble(owlHopStrength, 0.0D);
            owlMaxGlideFallSpeed = minDouble(owlMaxGlideFallSpeed, 0.001D);
            owlFlightSpeed = minDouble(owlFlightSpeed, 0.05D);
            owlFlightChanceTicks = minInt(owlFlightChanceTicks, 1);
            // Flight duration is floored at 10 ticks and search radius at 2, higher than the usual
            // floor of 1.
            owlFlightDurationTicks = minInt(owlFlightDurationTicks, 10);
            owlFlightSearchRadius = minInt(owlFlightSearchRadius, 2);
            owlFlightMinHeight = minInt(owlFlightMinHeight, 1);
            // The maximum height follows the clamped minimum, so min 0 with max 0 gives 1 and 1.
            owlFlightMaxHeight = Math.max(owlFlightMaxHeight, owlFlightMinHeight);
            owlFleeFlightRadius = minDouble(owlFleeFlightRadius, 1.0D);
            gorillaAttackSpeed = minDouble(gorillaAttackSpeed, 0.05D);
            gorillaRandomStrollSpeed = minDouble(gorillaRandomStrollSpeed, 0.05D);
            gorillaTerritorialRadius = minDouble(gorillaTerritorialRadius, 0.5D);
            // Warning radius and give-up distance are each raised to the territorial radius
            // separately. For example, territorial 12, warning 9 and give-up 18 give warning 12
            // and give-up 18.
            gorillaWarningRadius = minDouble(gorillaWarningRadius, gorillaTerritorialRadius);
            gorillaGiveUpDistance = minDouble(gorillaGiveUpDistance, gorillaTerritorialRadius);
            gorillaProximityCheckCooldownTicks = minInt(gorillaProximityCheckCooldownTicks, 1);
            // The chest-beat, warning and rage timers use floors of 10 or 20 ticks rather than 1.
            // For example, a chest-beat cooldown of 5 becomes 20.
            gorillaChestBeatDurationTicks = minInt(gorillaChestBeatDurationTicks, 10);
            gorillaChestBeatCooldownTicks = minInt(gorillaChestBeatCooldownTicks, 20);
            gorillaIdleChestBeatChanceTicks = minInt(gorillaIdleChestBeatChanceTicks, 20);
            gorillaWarningCooldownTicks = minInt(gorillaWarningCooldownTicks, 20);
            gorillaRageDurationTicks = minInt(gorillaRageDurationTicks, 20);
            // This multiplier's floor is 1.0 rather than 0.05, so 0.8 becomes 1.0.
            gorillaRageSpeedMultiplier = minDouble(gorillaRageSpeedMultiplier, 1.0D);
            raccoonPanicSpeed = minDouble(raccoonPanicSpeed, 0.05D);
            raccoonAvoidWalkSpeed = minDouble(raccoonAvoidWalkSpeed, 0.05D);
            raccoonAvoidSprintSpeed = minDouble(raccoonAvoidSprintSpeed, raccoonAvoidWalkSpeed);
            raccoonRandomStrollSpeed = minDouble(raccoonRandomStrollSpeed, 0.05D);
            otterPanicSpeed = minDouble(otterPanicSpeed, 0.05D);
            otterRandomStrollSpeed = minDouble(otterRandomStrollSpeed, 0.05D);
            otterSwimSpeed = minDouble(otterSwimSpeed, 0.05D);
            orcaAttackSpeed = minDouble(orcaAttackSpeed, 0.05D);
            orcaRandomSwimSpeed = minDouble(orcaRandomSwimSpeed, 0.05D);
            // The orca dry-out pair follows the shark rule without a reset: damage floored at 0
            // and interval at 1 tick.
            orcaDryOutDamage = (float) minDouble(orcaDryOutDamage, 0.0D);
            orcaDryOutIntervalTicks = minInt(orcaDryOutIntervalTicks, 1);
            pantherAttackSpeed = minDouble(pantherAttackSpeed, 0.05D);
            pantherRandomStrollSpeed = minDouble(pantherRandomStrollSpeed, 0.05D);
        }
    }

    /**
     * Holds the breeding switch plus growth and raccoon numbers. validate() floors the numeric
     * fields and leaves the switch alone.
     */
    public static class Breeding {
        public boolean enableBreeding = true;

        /**
         * Written as 24000 * 2, so the default is 48000 ticks. validate() floors it at 20 * 60 =
         * 1200, so 600 becomes 1200.
         */
        public int babyGrowUpTicks = 24000 * 2;

        /**
         * Floored at 1 with no ceiling, so 0 or a negative value becomes 1.
         */
        public int raccoonTameChance = 4;

        public int raccoonMinLitterSize = 1;

        public int raccoonMaxLitterSize = 3;

        private void validate() {
            babyGrowUpTicks = minInt(babyGrowUpTicks, 20 * 60);
            raccoonTameChance = minInt(raccoonTameChance, 1);
            raccoonMinLitterSize = minInt(raccoonMinLitterSize, 1);
            // The maximum litter follows the clamped minimum. Min 0 with max 0 gives 1 and 1, and
            // min 4 with max 3 gives 4 and 4.
            raccoonMaxLitterSize = Math.max(raccoonMaxLitterSize, raccoonMinLitterSize);
        }
    }
}
