/*
 * Checks that an orca goes for a nearby swimmer and bites it. It must drop that target once the
 * swimmer is on land, and lose health out of water.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.clip;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J28: the orca hunts swimmers (NORMAL), bites with its attack clip, lets go of them on shore, dries out. */
class OrcaEntityTest {
    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void huntsSwimmersLetsGoOnShoreAndDriesOut() {
        OrcaEntity orca = spawn(ModEntityTypes.ORCA, -75.5, 55, 0.5);
        ServerPlayer diver = player("diver", -64.5, 55, 0.5);
        // Stops at the first damage or after 200 ticks, so the checks below see the state right
        // after one bite.
        for (int i = 0; i < 200 && diver.getHealth() == diver.getMaxHealth(); i++) {
            tick(1);
        }
        assertSame(diver, orca.getTarget());
        // That one bite costs exactly 8 health.
        assertEquals(diver.getMaxHealth() - 8.0F, diver.getHealth());
        assertEquals("orca.attack", clip(orca));

        diver.setPos(-40.5, 64, 0.5);
        // One tick is enough for the target to be dropped.
        tick(1);
        assertNull(orca.getTarget());
        orca.snapTo(-42.5, 64, 10.5, 0, 0);
        tick(40);
        // Beached for 40 ticks, the orca must lose exactly 2 health.
        assertEquals(orca.getMaxHealth() - 2.0F, orca.getHealth());
    }
}
