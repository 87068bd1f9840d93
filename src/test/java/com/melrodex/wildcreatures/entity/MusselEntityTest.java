/*
 * Checks that a mussel sinks to rest just above the seabed and shows its closed clip while a
 * player is near. The clip must return to idle some time after the player leaves, and the mussel
 * must lose health out of water.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.clip;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J15: the mussel settles in the water just above the seabed and stays; it closes while a player is within 3 blocks; dries out. */
class MusselEntityTest {
    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void settlesOnTheSeabedClosesNearPlayersAndDriesOut() {
        MusselEntity mussel = spawn(ModEntityTypes.MUSSEL, -70.5, 52, 0.5);
        tick(200);
        // Spawned at y 52, it must be at exactly 45.0 after 200 ticks, seven blocks lower.
        assertEquals(45.0, mussel.getY());
        assertEquals("mussel.idle", clip(mussel));

        // Two blocks from the mussel, inside the 3-block range.
        ServerPlayer diver = player("diver", -68.5, 46, 0.5);
        tick(10);
        assertEquals("mussel.close", clip(mussel));
        // Now six blocks off. The clip stays closed 10 ticks later and is idle again by 70.
        diver.setPos(-64.5, 46, 0.5);
        tick(10);
        assertEquals("mussel.close", clip(mussel));
        tick(60);
        assertEquals("mussel.idle", clip(mussel));

        mussel.snapTo(-40.5, 64, 0.5, 0, 0);
        tick(40);
        assertEquals(mussel.getMaxHealth() - 1.0F, mussel.getHealth());
    }
}
