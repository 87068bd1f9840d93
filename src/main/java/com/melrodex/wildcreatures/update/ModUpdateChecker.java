package com.melrodex.wildcreatures.update;

import com.google.gson.JsonParser;
import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.config.WildCreaturesUpdateConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Asks the update URL for the newest version once per run, after checkDelayTicks server ticks, and
 * tells the operators online and the log when it is newer than this mod's own version. The URL
 * answers with {"version": "x.y.z"}.
 */
public final class ModUpdateChecker {
    /**
     * The system property wildcreatures.updateUrl replaces this address.
     */
    private static final String UPDATE_URL = System.getProperty("wildcreatures.updateUrl",
            "https://updates.melrodex.invalid/wildcreatures/latest.json");

    private static int ticks;
    private static boolean requested;
    private static int ticksSinceNotice;
    private static boolean notified;
    /**
     * Written by the request thread, read on the server thread.
     */
    private static volatile String newerVersion;

    private ModUpdateChecker() {
    }

    public static void tickServer(MinecraftServer server) {
        WildCreaturesUpdateConfig config = WildCreaturesUpdateConfig.get();
        if (!config.enableUpdateChecker) {
            return;
        }

        if (!requested) {
            if (++ticks >= config.checkDelayTicks) {
                requested = true;
                Thread thread = new Thread(() -> fetch(config.connectTimeoutMillis, config.readTimeoutMillis), "Wild Creatures update check");
                thread.setDaemon(true);
                thread.start();
            }
            return;
        }

        String latest = newerVersion;
        if (latest == null || (notified && (config.notifyOnlyOncePerRun || ++ticksSinceNotice < config.checkDelayTicks))) {
            return;
        }

        // Without notifyOnlyOncePerRun the notice comes back every checkDelayTicks.
        notified = true;
        ticksSinceNotice = 0;
        String message = "Wild Creatures " + latest + " is available (this server runs " + currentVersion() + ").";
        WildCreatures.LOGGER.info(message);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.hasPermissions(2)) {
                player.sendSystemMessage(Component.literal(message));
            }
        }
    }

    private static void fetch(int connectTimeoutMillis, int readTimeoutMillis) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                String latest = JsonParser.parseReader(reader).getAsJsonObject().get("version").getAsString();
                if (new DefaultArtifactVersion(latest).compareTo(currentVersion()) > 0) {
                    newerVersion = latest;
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
}
