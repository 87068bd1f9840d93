package com.melrodex.wildcreatures.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.loyalcompanions.api.LoyalCompanionsApi;
import com.melrodex.wildcreatures.TestServer;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

/**
 * J51–J53 without the companion mods: nothing is called, butterflies ignore the seasons, and the
 * raw meats don't exist.
 */
class CompanionModsTest {
    @Test
    void withoutTheCompanionModsNothingChanges() {
        ServerLevel level = TestServer.get().overworld();

        assertEquals(List.of(), LoyalCompanionsApi.allowedEntities());
        // Day 20 would be autumn for Season System.
        level.setDayTime(20 * 24000L);
        assertTrue(SeasonSystemCompat.canButterfliesSpawn(level));
        level.setDayTime(1000L);
        assertTrue(BuiltInRegistries.ITEM.stream().noneMatch(item -> item.builtInRegistryHolder().key().identifier().getPath().startsWith("raw_")));
    }
}
