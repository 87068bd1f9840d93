/*
 * Points the gameDir system property at a temporary folder before each test, so that
 * WildCreaturesConfig and WildCreaturesUpdateConfig read and write files under its config/
 * subfolder. Afterwards it restores the property and reloads both configs, putting the shared
 * server back on the host's files. Each test writes a file or none, loads it, and checks both the
 * in-memory values and the JSON written back.
 */
package com.melrodex.wildcreatures.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrodex.wildcreatures.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J02: both config files are read from the game folder's config/, clamped, migrated and written
 * back, and a malformed file is left alone.
 */
class WildCreaturesConfigTest {
    /**
     * JUnit creates a fresh empty folder for each test.
     */
    @TempDir
    Path gameDir;
    Path config;
    String previousGameDir;

    @BeforeEach
    void pointGameDirHere() {
        // The host's game folder, whose config is read back afterwards.
        TestServer.get();
        // Saved so that the cleanup can restore it.
        previousGameDir = System.getProperty("gameDir");
        System.setProperty("gameDir", gameDir.toString());
        // Not created here: tests that write a file create it themselves, and the missing-file
        // test leaves it to load.
        config = gameDir.resolve("config");
    }

    @AfterEach
    void backToTheGameDir() {
        System.setProperty("gameDir", previousGameDir);
        // Reloading after the property is restored puts the host's values back into memory.
        WildCreaturesConfig.load();
        WildCreaturesUpdateConfig.load();
    }

    private JsonObject spawnsInFile() throws Exception {
        // Reads the spawns object from the file on disk, not from the in-memory config.
        return JsonParser.parseString(Files.readString(config.resolve("wildcreatures.json"))).getAsJsonObject().getAsJsonObject("spawns");
    }

    @Test
    void missingFileIsWrittenWithDefaultsAndPresetVersion() throws Exception {
        WildCreaturesConfig.load();

        // With no file present, load writes one carrying preset version 5 and the default shark
        // weight 220.
        assertEquals(5, spawnsInFile().get("spawnBalancePresetVersion").getAsInt());
        assertEquals(220, spawnsInFile().get("sharkSpawnWeight").getAsInt());
    }

    @Test
    void lowValuesAreClampedAndWrittenBack() throws Exception {
        Files.createDirectories(config);
        Files.writeString(config.resolve("wildcreatures.json"),
                "{\"spawns\": {\"spawnBalancePresetVersion\": 5, \"sharkSpawnWeight\": -5, \"sharkMinGroupSize\": -2, \"sharkMaxGroupSize\": 0}}");

        WildCreaturesConfig.load();

        WildCreaturesConfig.Spawns spawns = WildCreaturesConfig.get().spawns;
        // A weight of -5 is raised to 0, and group sizes of -2 and 0 are raised to 1; the raised
        // values replace the old ones in the file.
        assertEquals(0, spawns.sharkSpawnWeight);
        assertEquals(1, spawns.sharkMinGroupSize);
        assertEquals(1, spawns.sharkMaxGroupSize);
        assertEquals(0, spawnsInFile().get("sharkSpawnWeight").getAsInt());
        assertEquals(1, spawnsInFile().get("sharkMinGroupSize").getAsInt());
    }

    @Test
    void oldFileWithoutVersionIsMigrated() throws Exception {
        Files.createDirectories(config);
        // With no version field, the weight 96 is replaced by 220 and version 5 is written.
        Files.writeString(config.resolve("wildcreatures.json"), "{\"spawns\": {\"sharkSpawnWeight\": 96}}");
        WildCreaturesConfig.load();
        assertEquals(220, WildCreaturesConfig.get().spawns.sharkSpawnWeight);
        assertEquals(5, spawnsInFile().get("spawnBalancePresetVersion").getAsInt());

        // An unversioned file written after that keeps its weight of 97.
        Files.writeString(config.resolve("wildcreatures.json"), "{\"spawns\": {\"sharkSpawnWeight\": 97}}");
        WildCreaturesConfig.load();
        assertEquals(97, WildCreaturesConfig.get().spawns.sharkSpawnWeight);
    }

    @Test
    void malformedFileLeavesDefaultsInMemoryAndFileUntouched() throws Exception {
        Files.createDirectories(config);
        // Truncated JSON: the object is never closed.
        String broken = "{\"general\": {\"aggressionMode\": \"PEACEFUL\",";
        Files.writeString(config.resolve("wildcreatures.json"), broken);

        WildCreaturesConfig.load();

        // The file's PEACEFUL is ignored, defaults stay in memory, and the file text is left
        // exactly as written.
        assertEquals(WildCreaturesConfig.AggressionMode.NORMAL, WildCreaturesConfig.get().general.aggressionMode);
        assertEquals(5, WildCreaturesConfig.get().spawns.spawnBalancePresetVersion);
        assertEquals(broken, Files.readString(config.resolve("wildcreatures.json")));
    }

    @Test
    void updateConfigGetsItsLowerBounds() throws Exception {
        Files.createDirectories(config);
        // Both values are below the update config's minimums.
        Files.writeString(config.resolve("wildcreatures-update.json"), "{\"checkDelayTicks\": 5, \"connectTimeoutMillis\": 100}");

        WildCreaturesUpdateConfig.load();

        // 5 is raised to 20 and 100 to 500, and the raised delay is written back into the file.
        assertEquals(20, WildCreaturesUpdateConfig.get().checkDelayTicks);
        assertEquals(500, WildCreaturesUpdateConfig.get().connectTimeoutMillis);
        assertTrue(Files.readString(config.resolve("wildcreatures-update.json")).contains("\"checkDelayTicks\": 20"));
    }
}
