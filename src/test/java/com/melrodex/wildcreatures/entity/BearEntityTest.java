/*
 * Spawns a bear with a fixed random seed, places players around it with CreatureFixtures, and
 * ticks the server in set amounts to check when it takes and drops a target. The checks run in
 * sequence on the same bear, so each relies on the positions and target left by the one before.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J18: a survival player within 5.5 blocks is attacked, given up beyond 18 blocks (inside the
 * 22-block follow range); creative players and players holding its food (honeycomb) are left alone.
 */
class BearEntityTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void attacksWithinFiveAndAHalfAndGivesUpBeyondEighteen() {
        BearEntity bear = ModEntityTypes.BEAR.get().create(level, EntitySpawnReason.SPAWN_EGG);
        bear.snapTo(0.5, 64, 0.5, 0.0F, 0.0F);
        // Fixed seed so that the bear's random choices repeat between runs.
        bear.getRandom().setSeed(18L);
        level.addFreshEntity(bear);
        ServerPlayer builder = player("builder", 0.5, 64, -2.5);
        // This is the creative player of the first check, 3 blocks north of the bear.
        builder.setGameMode(true, false);
        // 3.5 blocks west, inside the 5.5-block attack range, but holding honeycomb.
        ServerPlayer beekeeper = player("beekeeper", -3.0, 64, 0.5);
        beekeeper.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.HONEYCOMB));
        tick(60);
        assertNull(bear.getTarget(), "neither the creative player nor the one holding honeycomb");

        // With an empty hand and moved about 42 blocks away, the beekeeper stops being a
        // candidate.
        beekeeper.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        beekeeper.snapTo(30.5, 64, 30.5, 0.0F, 0.0F);
        // Five blocks east, inside the 5.5-block range.
        ServerPlayer hiker = player("hiker", bear.getX() + 5.0, 64, bear.getZ());
        tick(30);
        assertSame(hiker, bear.getTarget());
        assertTrue(hiker.getHealth() < hiker.getMaxHealth(), "the bear hit the player");

        // 17 blocks keeps the target and 19 loses it, on either side of the 18-block limit.
        hiker.snapTo(bear.getX() + 17.0, 64, bear.getZ(), 0.0F, 0.0F);
        tick(3);
        assertSame(hiker, bear.getTarget(), "still chasing within 18 blocks");
        hiker.snapTo(bear.getX() + 19.0, 64, bear.getZ(), 0.0F, 0.0F);
        tick(2);
        assertNull(bear.getTarget(), "gave up beyond 18 blocks");
    }
}
