/*
 * Checks, on the shared test server, that the mod's own creative tab and several vanilla tabs list
 * the expected items in the expected order. The single test reads the mod tab's display items as
 * registry path strings and spot-checks the first and last entry of each section. It then compares
 * vanilla tab contents, read from the server's creativeTabContents map, either with fixed lists or
 * with slices of the mod tab, so the two kinds of tab must stay in step. The names and name
 * helpers turn items into plain path strings so that lists compare directly.
 */
package com.melrodex.wildcreatures.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrodex.wildcreatures.TestServer;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

/**
 * J50: the mod's tab lists spawn eggs, the duck egg, materials, gear and decoration blocks in the
 * code's order (no raw meats without Expanded Foodsystem); seven vanilla tabs get their additions.
 */
class CreativeTabsTest {
    @Test
    void tabsListTheModsItemsInOrder() {
        DedicatedServer server = TestServer.get();
        List<String> tab = ModItems.WILD_CREATURES_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).map(CreativeTabsTest::name).toList();
        // The sum is 84 entries: 23 spawn eggs at 0..22, the duck egg at 23, 21 materials at
        // 24..44, 16 pieces of gear at 45..60 and 23 decoration entries at 61..83. If a section
        // grows, both this sum and the indices below must shift.
        assertEquals(23 + 1 + 21 + 16 + 23, tab.size());
        // Each picked index is a section's first or last entry, for example 22 is the last spawn
        // egg and 45 the first piece of gear, so a miscount in any section shows up here.
        assertEquals(List.of("shark_spawn_egg", "otter_spawn_egg", "butterfly_spawn_egg", "beaver_spawn_egg", "duck_egg", "shark_tooth",
                        "flamingo_feather", "shark_tooth_arrow", "hunting_horn", "bear_fur_rug", "deer_antler_trophy", "bear_head", "raccoon_head"),
                List.of(tab.get(0), tab.get(14), tab.get(17), tab.get(22), tab.get(23), tab.get(24), tab.get(44), tab.get(45), tab.get(60),
                        tab.get(61), tab.get(73), tab.get(74), tab.get(83)));

        // Only four tabs are compared whole here; the spawn egg, ingredient and functional block
        // tabs are checked below against slices of the mod tab.
        Map<ResourceKey<CreativeModeTab>, List<String>> expected = Map.of(
                CreativeModeTabs.COMBAT, List.of("shark_tooth_arrow", "venom_arrow", "owl_feather_arrow", "down_padded_boots",
                        "crocodile_scale_helmet", "crocodile_scale_chestplate", "crocodile_scale_leggings", "crocodile_scale_boots"),
                CreativeModeTabs.TOOLS_AND_UTILITIES, List.of("big_crab_claw", "hunting_horn", "flamingo_feather_fan", "bear_fur_cap",
                        "feather_hat", "antler_crown", "tooth_headband"),
                CreativeModeTabs.FOOD_AND_DRINKS, List.of("cooked_duck_egg"),
                CreativeModeTabs.BUILDING_BLOCKS, List.of("crab_shell_block", "crab_shell_stairs", "crab_shell_slab", "mussel_shell_tiles",
                        "mussel_shell_tile_stairs", "mussel_shell_tile_slab"));
        // The tab key is used as the assertion message so that a failure names the tab that
        // differs.
        expected.forEach((key, items) -> assertEquals(items, names(server.creativeTabContents.get(key)), key.toString()));
        assertEquals(tab.subList(0, 23), names(server.creativeTabContents.get(CreativeModeTabs.SPAWN_EGGS)));
        List<String> ingredients = names(server.creativeTabContents.get(CreativeModeTabs.INGREDIENTS));
        // The ingredients tab starts with the same 21 materials as the mod tab (24..44) and then
        // holds only the duck egg, so there the egg comes after the materials rather than before
        // them.
        assertEquals(tab.subList(24, 45), ingredients.subList(0, 21));
        assertEquals(List.of("duck_egg"), ingredients.subList(21, ingredients.size()));
        List<String> functional = names(server.creativeTabContents.get(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertEquals(List.of("jellyfish_lamp", "jar", "firefly_jar", "bear_fur_rug", "boar_hide_rug", "gorilla_fur_rug", "deer_antler_trophy"),
                functional.subList(0, 7));
        // After seven fixed entries, the functional tab must end with the mod tab's entries
        // 74..83, the ten items from bear_head on.
        assertEquals(tab.subList(74, 84), functional.subList(7, functional.size()));
    }

    private static List<String> names(List<ItemLike> entries) {
        return entries.stream().map(ItemLike::asItem).map(CreativeTabsTest::name).toList();
    }

    private static String name(Item item) {
        // Only the path is kept, so the mod's namespace plays no part in any comparison.
        return BuiltInRegistries.ITEM.getKey(item).getPath();
    }
}
