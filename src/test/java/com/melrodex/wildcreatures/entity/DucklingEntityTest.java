/*
 * Checks that a duckling loaded from saved data turns into a baby duck on its first server tick.
 * The saved data holds only a position and a `GrowUpTime` of 12000. The duckling must be removed,
 * and the duck that replaces it must carry age -12000 and the same x. The duck is found by
 * scanning every entity after the world reset.
 */
package com.melrodex.wildcreatures.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J23: a loaded duckling becomes a baby duck on its first tick, aged by its saved GrowUpTime. */
class DucklingEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void becomesABabyDuckKeepingGrowUpTime() {
        ValueOutput saved = new ValueOutput();
        saved.putDouble("X", 2.5);
        saved.putDouble("Y", 64.0);
        saved.putDouble("Z", 0.5);
        // 12000 ticks left to grow is expected to come back as a baby age of -12000.
        saved.putInt("GrowUpTime", 12000);
        DucklingEntity duckling = ModEntityTypes.DUCKLING.get().create(level, EntitySpawnReason.NATURAL);
        duckling.load(new ValueInput(saved));
        level.addFreshEntity(duckling);

        server.tick();

        assertTrue(duckling.isRemoved());
        // After `clearWorld` this duck can only have come from the conversion, so the first match
        // found is the one checked.
        DuckEntity duck = (DuckEntity) level.getAllEntities().stream()
                .filter(entity -> entity instanceof DuckEntity).findFirst().orElseThrow();
        assertTrue(duck.isBaby());
        assertEquals(-12000, duck.getAge());
        // Exact equality shows the position was carried over unchanged.
        assertEquals(2.5, duck.getX());
    }
}
