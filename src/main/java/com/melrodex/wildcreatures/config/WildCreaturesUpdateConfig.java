/*
 * Holds the update-checker settings in one static instance that load() fills from a JSON file in
 * the platform config directory. When the file is absent, load() writes a default one. After
 * reading, validate() raises the delay and timeouts to their minimums and the result is saved
 * back, so a successful load rewrites the file with clamped values and any fields that were
 * missing. Any exception while reading or writing leaves a validated default instance in place.
 * get() returns whatever load() last set, or plain defaults before the first load.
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

public class WildCreaturesUpdateConfig {
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create();

    /**
     * Not final because each load() call swaps in a fresh or parsed instance, and callers of get()
     * see the replacement from then on.
     */
    private static WildCreaturesUpdateConfig INSTANCE = new WildCreaturesUpdateConfig();

    public boolean enableUpdateChecker = true;
    public int checkDelayTicks = 200;
    public int connectTimeoutMillis = 2500;
    public int readTimeoutMillis = 4000;
    public boolean notifyOnlyOncePerRun = true;

    public static WildCreaturesUpdateConfig get() {
        return INSTANCE;
    }

    public static void load() {
        Path configPath = Platform.getConfigDir().resolve("wildcreatures-update.json");

        try {
            if (Files.notExists(configPath)) {
                INSTANCE = new WildCreaturesUpdateConfig();
                INSTANCE.validate();
                save(configPath, INSTANCE);
                WildCreatures.LOGGER.info("Created default Wild Creatures update config: {}", configPath.toAbsolutePath());
                return;
            }

            try (BufferedReader reader = Files.newBufferedReader(configPath)) {
                WildCreaturesUpdateConfig loaded = GSON.fromJson(reader, WildCreaturesUpdateConfig.class);
                // Gson yields null when the file holds no JSON value, for example an empty file,
                // so that case falls back to defaults rather than leaving INSTANCE null.
                INSTANCE = loaded == null ? new WildCreaturesUpdateConfig() : loaded;
            }

            INSTANCE.validate();
            save(configPath, INSTANCE);
            WildCreatures.LOGGER.info("Loaded Wild Creatures update config: {}", configPath.toAbsolutePath());
        } catch (Exception exception) {
            WildCreatures.LOGGER.error("Failed to load Wild Creatures update config. Falling back to defaults.", exception);
            INSTANCE = new WildCreaturesUpdateConfig();
            INSTANCE.validate();
        }
    }

    private static void save(Path configPath, WildCreaturesUpdateConfig config) throws IOException {
        Path parent = configPath.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }

        try (BufferedWriter writer = Files.newBufferedWriter(configPath)) {
            GSON.toJson(config, writer);
        }
    }

    private void validate() {
        // Only lower bounds are applied: a checkDelayTicks of 5 becomes 20, a timeout of 100
        // becomes 500, and larger values pass through unchanged.
        this.checkDelayTicks = Math.max(this.checkDelayTicks, 20);
        this.connectTimeoutMillis = Math.max(this.connectTimeoutMillis, 500);
        this.readTimeoutMillis = Math.max(this.readTimeoutMillis, 500);
    }
}
