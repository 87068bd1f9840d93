/*
 * Runs the /wildcreatures command and its reload, debug, recipetest and spawntest subcommands
 * through TestServer.run at a given permission level. It checks the printed lines, the last of
 * which is the command's result count. Tests that write the config file rely on the cleanup
 * deleting that file and reloading, so that the in-memory config is back to defaults before the
 * next test.
 */
package com.melrodex.wildcreatures.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.platform.Platform;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J03–J07: the /wildcreatures command tree, run as a console or a player would.
 */
class ModCommandsTest {
    private static Path configFile() {
        // The config file inside the platform config directory, which is the file the reload
        // command rereads.
        return Platform.getConfigDir().resolve("wildcreatures.json");
    }

    @AfterEach
    void backToDefaults() throws Exception {
        // Makes sure the shared server is up before the config directory is used.
        TestServer.get();
        Files.deleteIfExists(configFile());
        WildCreaturesConfig.load();
    }

    @Test
    void helpIsShownToAnyone() {
        // Permission level 0, as for an ordinary player.
        List<String> out = TestServer.run("wildcreatures", 0);

        assertEquals("--- Wild Creatures ---", out.get(0));
        // Five help lines plus the trailing result line.
        assertEquals(6, out.size());
        assertEquals("result 1", out.get(5));
    }

    @Test
    void reloadRereadsTheFileAndNeedsLevelTwo() throws Exception {
        TestServer.get();
        Files.writeString(configFile(), "{\"spawns\": {\"spawnBalancePresetVersion\": 5, \"sharkSpawnWeight\": 321}}");

        // At level 0 the reload is refused: the result is 0 and the weight stays at the default
        // 220 instead of the file's 321.
        assertEquals("result 0", TestServer.run("wildcreatures reload", 0).get(1));
        assertEquals(220, WildCreaturesConfig.get().spawns.sharkSpawnWeight);

        // At level 2 the confirmation appears and the file's value is read in.
        assertTrue(TestServer.run("wildcreatures reload", 2).contains("Wild Creatures config reloaded."));
        assertEquals(321, WildCreaturesConfig.get().spawns.sharkSpawnWeight);
    }

    @Test
    void debugPrintsTheLoadedValues() throws Exception {
        TestServer.get();
        // The preset version is written alongside the weight; WildCreaturesConfigTest shows that
        // an unversioned file can have its shark weight replaced.
        Files.writeString(configFile(), "{\"spawns\": {\"spawnBalancePresetVersion\": 5, \"deerForestSpawnWeight\": 44}}");
        WildCreaturesConfig.load();

        List<String> out = TestServer.run("wildcreatures debug", 2);

        // The same line must start with the default shark weight 220 and end with the file's deer
        // weight 44.
        assertTrue(out.stream().anyMatch(line -> line.startsWith("Spawn Weights: shark=220") && line.endsWith("deerForest=44")), out.toString());
    }

    @Test
    void recipetestListsTheLoadedRecipesSorted() {
        List<String> out = TestServer.run("wildcreatures recipetest", 2);

        // The header and the result both carry the size of the server's whole recipe collection.
        int count = TestServer.get().getRecipeManager().getRecipes().size();
        assertEquals("Loaded Wild Creatures recipes: " + count, out.get(0));
        // The second line lists names separated by spaces after "RECIPES "; they must already be
        // in sorted order.
        List<String> names = List.of(out.get(1).substring("RECIPES ".length()).split(" "));
        assertEquals(names.stream().sorted().toList(), names);
        assertTrue(names.contains("cooked_duck_egg"));
        assertEquals("result " + count, out.get(2));
    }

    @Test
    void spawntestSamplesTheSpawnListsAround() {
        List<String> water = TestServer.run("wildcreatures spawntest water_creature 50", 2);
        // Positions outside the world's loaded chunks are skipped, so up to 50 are checked.
        assertTrue(water.get(0).matches("Spawn check \\(water_creature, \\d+ positions\\) - type: listed/valid"), water.get(0));
        assertTrue(water.stream().anyMatch(line -> line.matches("  wildcreatures:shark: \\d+/\\d+")), water.toString());

        // An unknown category prints one line and returns result 0.
        assertEquals(List.of("Unknown category: nonsense", "result 0"), TestServer.run("wildcreatures spawntest nonsense", 2));
        assertTrue(TestServer.run("wildcreatures spawntest monster 5", 2).get(0).startsWith("Spawn check (monster, "));
        // A sample count of 5001 gives result 0 on the second line.
        assertEquals("result 0", TestServer.run("wildcreatures spawntest creature 5001", 2).get(1));
    }

    @Test
    void spawntestSuggestsTheCategories() throws Exception {
        // A console source that drops every message; only the completions are read.
        CommandSourceStack console = TestServer.get().createCommandSourceStack(message -> { });

        // Typing "w" completes to water_creature alone.
        assertEquals(List.of("water_creature"), TestServer.get().getCommands()
                .getCompletionSuggestions("wildcreatures spawntest w", console).join().getList());
    }
}
