/*
 * Checks how a firefly is caught in a jar and how fireflies behave in daylight under open sky. A
 * jar from a stack of 2 catches one firefly. Two more fireflies then drift for 99 ticks, and on
 * the 100th the unnamed one is gone and the named one stays. Each firefly is spawned by `firefly`
 * at height 65.5 along the z 0.5 line.
 */
package com.melrodex.wildcreatures.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModBlocks;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J35: a firefly is caught in a jar (from a stack, the firefly jar goes into the inventory);
 * fireflies drift without falling, and in daylight under the open sky the unnamed one vanishes
 * while the named one stays.
 */
class FireflyEntityTest {
    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    private static FireflyEntity firefly(double x) {
        return CreatureFixtures.spawn(ModEntityTypes.FIREFLY, x, 65.5, 0.5);
    }

    @Test
    void caughtInAJarDriftsAndVanishesInDaylight() {
        ServerPlayer player = CreatureFixtures.player("catcher", 0.5, 64.0, 0.5);
        // A stack of 2 lets the test check that only one jar is used up while the filled jar goes
        // into the inventory.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.JAR.get(), 2));
        FireflyEntity caught = firefly(1.5);
        assertEquals(InteractionResult.SUCCESS, caught.interact(player, InteractionHand.MAIN_HAND));
        assertTrue(caught.isRemoved());
        assertEquals(1, player.getMainHandItem().getCount());
        // The filled jar is checked in inventory slot 0, while the hand keeps the remaining empty
        // jar.
        assertTrue(player.getInventory().getItem(0).is(ModBlocks.FIREFLY_JAR.get().asItem()), "the firefly jar went into the inventory");

        FireflyEntity wild = firefly(4.5);
        FireflyEntity named = firefly(-3.5);
        named.setCustomName(Component.literal("Glimmer"));
        // After 99 ticks the unnamed firefly must still be alive, above y 64.5 and without
        // gravity.
        CreatureFixtures.tick(99);
        assertTrue(wild.isAlive() && wild.getY() > 64.5 && wild.isNoGravity(), "drifting: " + wild.position());
        // A squared distance above 0.01 means it moved more than 0.1 blocks from its spawn point.
        assertTrue(wild.distanceToSqr(4.5, 65.5, 0.5) > 0.01, "moved");
        // The single 100th tick is where the unnamed one must disappear. The named one must
        // survive that same tick.
        CreatureFixtures.tick(1);
        assertFalse(wild.isAlive());
        assertTrue(named.isAlive());
    }
}
