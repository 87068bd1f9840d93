/*
 * Boots the shared test server once and checks what start-up leaves behind: both config files in
 * the loader's config folder, the init line in the boot log, and the counts and links of
 * everything registered under the mod's namespace.
 */
package com.melrodex.wildcreatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.platform.Platform;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.junit.jupiter.api.Test;

/**
 * J01: the host loads the mod and everything it registers is in place (the brewing mixes are
 * shown by ModBrewingTest, the setup work by the dispenser in WildArrowsTest and by
 * CompanionModsWithModsTest).
 */
class StartTest {
    /**
     * Matches on the namespace alone, so a vanilla id with the same path is never counted.
     */
    private static boolean ours(Identifier id) {
        return id.getNamespace().equals(WildCreatures.MOD_ID);
    }

    @Test
    void hostLoadsTheMod() {
        DedicatedServer server = TestServer.get();

        // These files can only come from start-up writing them into the fresh temporary game
        // folder that TestServer sets up.
        assertTrue(Files.exists(Platform.getConfigDir().resolve("wildcreatures.json")));
        assertTrue(Files.exists(Platform.getConfigDir().resolve("wildcreatures-update.json")));
        assertTrue(TestServer.bootLog().contains("Wild Creatures initialized."));

        List<EntityType<?>> types = BuiltInRegistries.ENTITY_TYPE.stream().filter(type -> ours(BuiltInRegistries.ENTITY_TYPE.getKey(type))).toList();
        // Every entity type registered under the mod's namespace, living or not.
        assertEquals(28, types.size());
        List<EntityType<?>> living = types.stream().filter(type -> DefaultAttributes.getSupplier(type) != null).toList();
        // Types with default attributes are the living ones, so 28 − 24 = 4 types have none.
        assertEquals(24, living.size());
        // In mid-air no registered placement and rule passes, so only the types that have one are refused.
        BlockPos air = new BlockPos(0, 200, 0);
        // With 24 living types and 23 refused, exactly one type passes at y 200.
        assertEquals(23, living.stream().filter(type -> !SpawnPlacements.isSpawnPositionOk(type, server.overworld(), air)
                || !SpawnPlacements.checkSpawnRules(type, server.overworld(), EntitySpawnReason.NATURAL, air, server.overworld().getRandom())).count());

        // Every block of the mod must have an item under the same id; the failure message names
        // the block that lacks one.
        BuiltInRegistries.BLOCK.holders().stream().map(holder -> holder.key().identifier()).filter(StartTest::ours)
                .forEach(id -> assertTrue(BuiltInRegistries.ITEM.get(id).isPresent(), id + " has no item"));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(WildCreatures.id("firefly_jar")).isPresent());
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.holders().stream().anyMatch(holder -> ours(holder.key().identifier())));
        assertTrue(server.biomeModifierSerializers.get(WildCreatures.id("config_spawns")).isPresent());
    }
}
