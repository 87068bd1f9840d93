/*
 * Runs one jellyfish through drifting, stinging a survival player held against it, not stinging in
 * PEACEFUL, and drying out, all in one test. The phases share the jellyfish, the swimmer and the
 * global aggression mode, so each phase starts from the state the one before it left.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesConfig.AggressionMode;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J14: the jellyfish drifts in open water and stings a survival swimmer it touches (NORMAL), every 35 ticks at most; not in PEACEFUL. On the beach it dries out. */
class JellyfishEntityTest {
    @AfterEach
    void clean() {
        TestServer.clearWorld();
        // The test leaves the shared config in PEACEFUL, so the mode is set back to NORMAL here
        // for later tests.
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
    }

    @Test
    void driftsAndStingsTouchingSwimmersWithACooldownButNotInPeaceful() {
        JellyfishEntity jellyfish = spawn(ModEntityTypes.JELLYFISH, -70.5, 54, 0.5);
        tick(60);
        // The check point takes the jellyfish's own Y, so only horizontal drift counts. A squared
        // distance over 0.25 means it moved more than half a block.
        assertTrue(jellyfish.distanceToSqr(-70.5, jellyfish.getY(), 0.5) > 0.25 && jellyfish.isInWater());

        ServerPlayer swimmer = player("swimmer", jellyfish.getX(), jellyfish.getY(), jellyfish.getZ());
        List<Integer> stings = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            float health = swimmer.getHealth();
            swimmer.setPos(jellyfish.getX(), jellyfish.getY(), jellyfish.getZ());
            tick(1);
            // A health drop during the tick counts as a sting at loop index i.
            if (swimmer.getHealth() < health) {
                stings.add(i);
                assertTrue(swimmer.hasEffect(MobEffects.SLOWNESS));
            }
        }
        // Gaps of 35 to 39 ticks fit three stings into 100 ticks, for example at 0, 36 and 72.
        assertEquals(3, stings.size(), stings.toString());
        for (int i = 1; i < 3; i++) {
            int gap = stings.get(i) - stings.get(i - 1);
            assertTrue(gap >= 35 && gap < 40, stings.toString());
        }

        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.PEACEFUL;
        // Cleared so that slowness left by the last NORMAL sting cannot fail the check below.
        swimmer.removeEffect(MobEffects.SLOWNESS);
        float health = swimmer.getHealth();
        for (int i = 0; i < 40; i++) {
            swimmer.setPos(jellyfish.getX(), jellyfish.getY(), jellyfish.getZ());
            tick(1);
        }
        assertFalse(swimmer.getHealth() < health || swimmer.hasEffect(MobEffects.SLOWNESS));

        jellyfish.snapTo(-40.5, 64, 0.5, 0, 0);
        tick(40);
        // Exactly one point of health is lost in 40 ticks on dry ground.
        assertEquals(jellyfish.getMaxHealth() - 1.0F, jellyfish.getHealth());
    }
}
