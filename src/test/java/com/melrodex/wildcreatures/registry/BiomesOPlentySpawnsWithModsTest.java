package com.melrodex.wildcreatures.registry;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

/**
 * J09 with Biomes O' Plenty loaded: its biomes exist and get spawn entries through the mod's tags.
 */
class BiomesOPlentySpawnsWithModsTest {
    private static boolean lists(String biomeId, MobCategory category, EntityType<?> type) {
        Biome biome = TestServer.get().biomes.getValue(Identifier.parse(biomeId));
        return biome.getMobSettings().getMobs(category).unwrap().stream().anyMatch(entry -> entry.value().type() == type);
    }

    @Test
    void biomesOPlentyBiomesGetTheirEntries() {
        TestServer.get();
        assertTrue(lists("biomesoplenty:bayou", MobCategory.CREATURE, ModEntityTypes.CROCODILE.get()));
        assertTrue(lists("biomesoplenty:tropics", MobCategory.WATER_CREATURE, ModEntityTypes.SHARK.get()));
        assertTrue(lists("biomesoplenty:lavender_field", MobCategory.AMBIENT, ModEntityTypes.BUTTERFLY.get()));
    }
}
