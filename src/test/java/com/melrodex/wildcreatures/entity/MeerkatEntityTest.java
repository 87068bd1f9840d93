/*
 * Checks that a sentry meerkat ignores a creative player. Once that player switches to survival,
 * the sentry must leave duty, and it and two nearby meerkats must move away. The meerkat helper
 * seeds each meerkat's random the same way, so their random choices start alike on every run. All
 * of them and the player share the test server's overworld.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J30: a meerkat on sentry duty ignores a creative player; once that player is in survival (and
 * holds no spider eye or egg) it raises the alarm and the meerkats around it run from the player.
 */
class MeerkatEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void sentrySpotsASurvivalPlayerAndTheMobFlees() {
        MeerkatEntity sentry = meerkat(72.5, 0.5);
        int ticks = 0;
        // Post-increment with short-circuit means at most 3000 server ticks are spent waiting for
        // sentry duty.
        while (!sentry.isSentry() && ticks++ < 3000) {
            server.tick();
        }
        assertTrue(sentry.isSentry());
        // The other two stand at offsets (+3, +2) and (+2, -3), under four blocks from the sentry.
        List<MeerkatEntity> mob = List.of(sentry, meerkat(sentry.getX() + 3.0, sentry.getZ() + 2.0),
                meerkat(sentry.getX() + 2.0, sentry.getZ() - 3.0));
        ServerPlayer player = new ServerPlayer(server, level, "tourist");
        // Placed nine blocks west of the sentry.
        player.snapTo(sentry.getX() - 9.0, 64, sentry.getZ(), 0.0F, 0.0F);
        player.setGameMode(true, false);
        server.getPlayerList().placeNewPlayer(player);
        tick(20);
        assertTrue(sentry.isSentry(), "a creative player raises no alarm");

        player.setGameMode(false, false);
        // Distances are taken before the switch, and within 40 ticks each must grow by more than 3
        // blocks.
        double[] before = mob.stream().mapToDouble(meerkat -> meerkat.distanceTo(player)).toArray();
        tick(40);
        assertFalse(sentry.isSentry());
        for (int i = 0; i < mob.size(); i++) {
            assertTrue(mob.get(i).distanceTo(player) > before[i] + 3.0, "meerkat " + i + " ran from the player");
        }
    }

    private MeerkatEntity meerkat(double x, double z) {
        MeerkatEntity meerkat = ModEntityTypes.MEERKAT.get().create(level, EntitySpawnReason.SPAWN_EGG);
        meerkat.snapTo(x, 64, z, 0.0F, 0.0F);
        // Seeded before the meerkat joins the level.
        meerkat.getRandom().setSeed(30L);
        level.addFreshEntity(meerkat);
        return meerkat;
    }
}
