package com.melrodex.wildcreatures.registry;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

/**
 * J09 with Biomes O' Plenty and Season System loaded: BoP's biomes get spawn entries through the
 * mod's tags, and butterflies are listed everywhere.
 */
class BiomesOPlentySpawnsWithModsTest {
    private static boolean lists(String biomeId, EntityType<?> type) {
        Biome biome = TestServer.get().biomes.getValue(Identifier.parse(biomeId));
        return biome.getMobSettings().getMobs(type.getCategory()).unwrap().stream().anyMatch(entry -> entry.value().type() == type);
    }

    @Test
    void biomesOPlentyAndSeasonSystemAddEntries() {
        TestServer.get();
        assertTrue(lists("biomesoplenty:bayou", ModEntityTypes.CROCODILE.get()));
        // With Season System butterflies spawn in every overworld biome.
        assertTrue(lists("minecraft:forest", ModEntityTypes.BUTTERFLY.get()));
    }
}
