package com.melrodex.wildcreatures.update;

import com.google.gson.JsonParser;
import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.config.WildCreaturesUpdateConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Asks the update URL for the newest version once per server run, after checkDelayTicks server
 * ticks, and tells the operators online and the log when it is newer than this mod's own version.
 * The URL answers with {"version": "x.y.z"}.
 */
public final class ModUpdateChecker {
    /**
     * The system property wildcreatures.updateUrl replaces this address.
     */
    private static final String UPDATE_URL = "https://updates.melrodex.invalid/wildcreatures/latest.json";

    /**
     * Weak on the server, so a stopped server's state can be dropped.
     */
    private static final Map<MinecraftServer, State> STATES = new WeakHashMap<>();

    private ModUpdateChecker() {
    }

    public static void tickServer(MinecraftServer server) {
        WildCreaturesUpdateConfig config = WildCreaturesUpdateConfig.get();
        if (!config.enableUpdateChecker) {
            return;
        }

        State state = STATES.computeIfAbsent(server, ignored -> new State());
        if (!state.requested) {
            if (++state.ticks >= config.checkDelayTicks) {
                state.requested = true;
                String url = System.getProperty("wildcreatures.updateUrl", UPDATE_URL);
                Thread thread = new Thread(() -> fetch(state, url, config.connectTimeoutMillis, config.readTimeoutMillis), "Wild Creatures update check");
                thread.setDaemon(true);
                thread.start();
            }
            return;
        }

        String latest = state.newerVersion;
        if (latest == null || (state.notified && (config.notifyOnlyOncePerRun || ++state.ticksSinceNotice < config.checkDelayTicks))) {
            return;
        }

        // Without notifyOnlyOncePerRun the notice comes back every checkDelayTicks.
        state.notified = true;
        state.ticksSinceNotice = 0;
        String message = "Wild Creatures " + latest + " is available (this server runs " + currentVersion() + ").";
        WildCreatures.LOGGER.info(message);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.hasPermissions(Commands.LEVEL_GAMEMASTERS)) {
                player.sendSystemMessage(Component.literal(message));
            }
        }
    }

    private static void fetch(State state, String url, int connectTimeoutMillis, int readTimeoutMillis) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                String latest = JsonParser.parseReader(reader).getAsJsonObject().get("version").getAsString();
                if (new DefaultArtifactVersion(latest).compareTo(currentVersion()) > 0) {
                    state.newerVersion = latest;
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception exception) {
            WildCreatures.LOGGER.warn("Wild Creatures update check failed: {}", exception.toString());
        }
    }

    private static ArtifactVersion currentVersion() {
        return ModList.get().getModContainerById(WildCreatures.MOD_ID).orElseThrow().getModInfo().getVersion();
    }

    /**
     * One server's check: the ticks counted, whether the request went out, and the notices given.
     */
    private static final class State {
        private int ticks;
        private boolean requested;
        private int ticksSinceNotice;
        private boolean notified;
        /**
         * Written by the request thread, read on the server thread.
         */
        private volatile String newerVersion;
    }
}
