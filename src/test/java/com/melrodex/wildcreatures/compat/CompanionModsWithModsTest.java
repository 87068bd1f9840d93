/*
 * With the companion mods present, checks what each integration produces. The Loyal Companions API
 * lists the companion entities, an otter's food and a 19-entry blacklist. Butterfly spawn rules,
 * and a butterfly already alive, follow the season derived from the day time. Raw shark meat
 * appears in the ingredients tab and drops from a killed shark.
 */
package com.melrodex.wildcreatures.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.loyalcompanions.api.LoyalCompanionsApi;
import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.entity.ButterflyEntity;
import com.melrodex.wildcreatures.entity.SharkEntity;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J51–J53 with Loyal Companions, Season System and Expanded Foodsystem loaded.
 */
class CompanionModsWithModsTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void loyalCompanionsGetsTheCompanionsAndTheBlacklist() {
        // The list order is asserted, not just its contents.
        assertEquals(List.of("wildcreatures:deer", "wildcreatures:duck", "wildcreatures:owl", "wildcreatures:raccoon", "wildcreatures:otter"),
                LoyalCompanionsApi.allowedEntities());
        assertEquals(List.of("minecraft:cod", "minecraft:salmon", "minecraft:tropical_fish"),
                LoyalCompanionsApi.companionFood("wildcreatures:otter").itemIds());
        assertEquals(19, LoyalCompanionsApi.blacklistedEntities().size());
        assertTrue(LoyalCompanionsApi.blacklistedEntities().contains("wildcreatures:shark"));
    }

    @Test
    void butterfliesFollowTheSeasons() {
        BlockPos meadow = new BlockPos(0, 64, 0);
        // Day 2, that is 2 × 24000 ticks: the spawn rules allow a butterfly at the meadow
        // position.
        level.setDayTime(2 * 24000L);
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntityTypes.BUTTERFLY.get(), level, EntitySpawnReason.NATURAL, meadow, level.getRandom()));
        ButterflyEntity butterfly = ModEntityTypes.BUTTERFLY.get().create(level, EntitySpawnReason.NATURAL);
        butterfly.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(butterfly);

        // On day 20 spawning is refused, and within 200 ticks the butterfly that is already alive
        // is gone too.
        level.setDayTime(20 * 24000L);
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntityTypes.BUTTERFLY.get(), level, EntitySpawnReason.NATURAL, meadow, level.getRandom()));
        // Ticks the whole server so that the butterfly's own logic runs.
        for (int i = 0; i < 200; i++) {
            server.tick();
        }
        assertFalse(butterfly.isAlive());
    }

    @Test
    void expandedFoodsystemMeatsAreRegisteredListedAndDropped() {
        // Both the vanilla ingredients tab and the mod's own tab have to show the meats.
        assertTrue(server.creativeTabContents.get(CreativeModeTabs.INGREDIENTS).contains(ModItems.RAW_SHARK_MEAT.get()));
        assertTrue(ModItems.WILD_CREATURES_TAB.get().getDisplayItems().stream().anyMatch(stack -> stack.is(ModItems.RAW_WILD_MEAT.get())));

        SharkEntity shark = ModEntityTypes.SHARK.get().create(level, EntitySpawnReason.SPAWN_EGG);
        shark.snapTo(-70.5, 55.0, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(shark);
        // 1000 generic damage; the level's entities are then scanned with no tick in between.
        shark.hurtServer(level, shark.damageSources().generic(), 1000.0F);

        // Because no tick runs, the meat drop must already exist right after hurtServer returns.
        assertTrue(level.getAllEntities().stream().anyMatch(entity -> entity instanceof ItemEntity item
                && item.getItem().is(ModItems.RAW_SHARK_MEAT.get())));
    }
}
