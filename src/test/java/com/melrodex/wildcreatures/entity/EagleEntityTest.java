/*
 * Checks the eagle's flight and attack with one seeded eagle in three phases. It waits for
 * take-off, which shows when gravity is switched off. It then tracks the x and z range over 120
 * ticks to show circling. Last it drops a chicken beneath the eagle, first under PEACEFUL and then
 * under NORMAL aggression. The aggression mode is a global config field, so `clean` always resets
 * it to NORMAL.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesConfig.AggressionMode;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J31: an eagle takes off and circles high; a chicken below is left alone in PEACEFUL, and in
 * NORMAL the eagle dives, hits it once and lands.
 */
class EagleEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        // Without this reset a failure during the PEACEFUL phase would leave that mode set for
        // later tests.
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
        TestServer.clearWorld();
    }

    @Test
    void circlesThenDivesOnPreyOnceAndLands() {
        EagleEntity eagle = ModEntityTypes.EAGLE.get().create(level, EntitySpawnReason.SPAWN_EGG);
        eagle.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        eagle.getRandom().setSeed(7L);
        level.addFreshEntity(eagle);
        // No gravity is the take-off signal. The loop allows up to 3000 ticks to reach it.
        for (int i = 0; i < 3000 && !eagle.isNoGravity(); i++) {
            server.tick();
        }
        assertTrue(eagle.isFlying() && eagle.isNoGravity(), "took off");

        // Starting at 1e9 and -1e9 makes the first position sample replace every bound.
        double minX = 1e9, maxX = -1e9, minZ = 1e9, maxZ = -1e9;
        for (int i = 0; i < 120; i++) {
            server.tick();
            minX = Math.min(minX, eagle.getX());
            maxX = Math.max(maxX, eagle.getX());
            minZ = Math.min(minZ, eagle.getZ());
            maxZ = Math.max(maxZ, eagle.getZ());
        }
        // The eagle must be above y 70 and have ranged more than 6 blocks along both x and z,
        // which a straight flight would not do.
        assertTrue(eagle.getY() > 70.0 && maxX - minX > 6.0 && maxZ - minZ > 6.0, "circles high: " + eagle.position());

        // The mode is switched before the chicken appears, so the eagle never sees prey under
        // NORMAL in this phase.
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.PEACEFUL;
        LivingEntity chicken = (LivingEntity) EntityTypes.CHICKEN.create(level, EntitySpawnReason.NATURAL);
        // The chicken is placed on the ground directly under the eagle's current x and z.
        chicken.snapTo(eagle.getX(), 64.0, eagle.getZ(), 0.0F, 0.0F);
        level.addFreshEntity(chicken);
        tick(60);
        assertEquals(chicken.getMaxHealth(), chicken.getHealth());
        assertTrue(eagle.isNoGravity(), "still circling");

        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
        // Stops on the first tick the chicken loses health, up to 200 ticks.
        for (int i = 0; i < 200 && chicken.getHealth() == chicken.getMaxHealth(); i++) {
            server.tick();
        }
        assertFalse(eagle.isNoGravity(), "flight over after the strike");
        for (int i = 0; i < 400 && !eagle.onGround(); i++) {
            server.tick();
        }
        assertTrue(eagle.onGround() && !eagle.isFlying(), "landed: " + eagle.position());
        // Exactly 4 health lost shows a single hit.
        assertEquals(chicken.getMaxHealth() - 4.0F, chicken.getHealth());
    }
}
