/*
 * Reads the player's computed block and entity interaction range attributes right after each hand
 * change, to check that the claw's bonus depends on the hand holding it. The expected values are
 * the base ranges of 4.5 and 3.0, plus the claw's bonus when it is held in the off hand.
 */
package com.melrodex.wildcreatures.item;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J41: the claw in the off hand adds 2 block and 1 entity interaction range; in the main hand, nothing.
 */
class BigCrabClawTest {
    private final DedicatedServer server = TestServer.get();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void clawReachesFurtherOnlyFromTheOffHand() {
        ServerPlayer player = player("crabber", 0.5, 64.0, 0.5);
        ItemStack claw = new ItemStack(ModItems.BIG_CRAB_CLAW.get());

        player.setItemInHand(InteractionHand.OFF_HAND, claw);
        assertEquals(4.5 + 2.0, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
        assertEquals(3.0 + 1.0, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE));

        // The off hand is emptied before the claw moves to the main hand. Otherwise the off-hand
        // bonus would still count and hide whether the main hand adds anything.
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.MAIN_HAND, claw);
        assertEquals(4.5, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
        assertEquals(3.0, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE));
    }
}
