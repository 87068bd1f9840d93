/*
 * Checks a shark in NORMAL mode attacking a swimmer, dropping it on land and losing health out of
 * water. A second shark, made in NEUTRAL mode, must target the diver only after being struck. The
 * diver carries over from the first phase to the second.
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
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesConfig.AggressionMode;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J12: the shark hunts swimmers (NORMAL) or only hits back (NEUTRAL), lets go of them on shore, dries out. */
class SharkEntityTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
    }

    @Test
    void huntsSwimmersOrHitsBackDropsThemOnShoreAndDriesOut() {
        SharkEntity shark = spawn(ModEntityTypes.SHARK, -70.5, 55, 0.5);
        // Starts six blocks east of the shark, both at y 55.
        ServerPlayer diver = player("diver", -64.5, 55, 0.5);
        // Stops at the first damage or after 200 ticks.
        for (int i = 0; i < 200 && diver.getHealth() == diver.getMaxHealth(); i++) {
            tick(1);
        }
        assertSame(diver, shark.getTarget());
        // One bite costs exactly 7 health.
        assertEquals(diver.getMaxHealth() - 7.0F, diver.getHealth());
        assertEquals("shark.attack", clip(shark));

        diver.setPos(-40.5, 64, 0.5);
        tick(1);
        assertNull(shark.getTarget());
        // Beached for 40 ticks, the shark must lose exactly 2 health.
        shark.snapTo(-44.5, 64, 0.5, 0, 0);
        tick(40);
        assertEquals(shark.getMaxHealth() - 2.0F, shark.getHealth());

        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NEUTRAL;
        SharkEntity calm = spawn(ModEntityTypes.SHARK, -70.5, 55, 10.5);
        // Four blocks from the calm shark for 100 ticks without becoming its target.
        diver.setPos(-66.5, 55, 10.5);
        tick(100);
        assertNull(calm.getTarget());
        // One point of player attack damage sets the target within one tick.
        calm.hurtServer(level, diver.damageSources().playerAttack(diver), 1.0F);
        tick(1);
        assertSame(diver, calm.getTarget());
    }
}
