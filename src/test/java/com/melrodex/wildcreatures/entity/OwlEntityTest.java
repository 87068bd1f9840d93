package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J24: an owl flies up and away from a near survival player, takes no damage from a fall, and
 * falls again when a flight runs out of time.
 */
class OwlEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();
    private final int flightChance = WildCreaturesConfig.get().behavior.owlFlightChanceTicks;
    private final int flightDuration = WildCreaturesConfig.get().behavior.owlFlightDurationTicks;

    @AfterEach
    void clean() {
        WildCreaturesConfig.get().behavior.owlFlightChanceTicks = flightChance;
        WildCreaturesConfig.get().behavior.owlFlightDurationTicks = flightDuration;
        TestServer.clearWorld();
    }

    @Test
    void fliesAwayFromAPlayerAndTakesNoFallDamage() {
        // No random flights, so only the player sends it up.
        WildCreaturesConfig.get().behavior.owlFlightChanceTicks = 1_000_000;
        OwlEntity owl = ModEntityTypes.OWL.get().create(level, EntitySpawnReason.SPAWN_EGG);
        owl.getRandom().setSeed(7L);
        owl.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(owl);
        ServerPlayer player = player("walker", 3.5, 64.0, 0.5);

        tick(30);
        assertTrue(owl.getX() < -4.0 && owl.getY() > 65.5, "flew away and up: " + owl.position());

        // With the player gone nothing sends it up again while it falls.
        player.discard();
        owl.getRandom().setSeed(7L);
        owl.snapTo(-6.5, 74.0, 0.5, 0.0F, 0.0F);
        for (int i = 0; i < 400 && !owl.onGround(); i++) {
            server.tick();
        }
        assertTrue(owl.onGround() && owl.getY() < 64.5, "landed: " + owl.position());
        assertEquals(owl.getMaxHealth(), owl.getHealth());

        // Ten ticks are too few to reach the spot it flees to; the cut-short flight still ends.
        WildCreaturesConfig.get().behavior.owlFlightDurationTicks = 10;
        player = player("walker", owl.getX() + 3.0, owl.getY(), owl.getZ());
        tick(12);
        assertTrue(owl.getY() > 64.5, "took off: " + owl.position());
        player.discard();
        tick(100);
        assertTrue(owl.onGround() && !owl.isNoGravity(), "fell back down: " + owl.position());
    }
}
