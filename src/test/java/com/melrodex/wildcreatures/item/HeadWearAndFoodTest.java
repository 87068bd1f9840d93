/*
 * Uses each of the five head-wear items from the main hand and checks that the very same stack now
 * sits in the head slot; each item replaces the one used before it. Then it eats a cooked duck egg
 * from a stack of two. The food level and stack count are checked right after one use call, so the
 * test expects eating to finish within that call.
 */
package com.melrodex.wildcreatures.item;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModItems;

import java.util.List;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J45: the five head-wear items are put on the head when used; a cooked duck egg is eaten for 4 food.
 */
class HeadWearAndFoodTest {
    private final DedicatedServer server = TestServer.get();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void headWearGoesOnTheHeadAndTheCookedEggFeeds() {
        ServerPlayer player = player("dresser", 0.5, 64.0, 0.5);

        for (var item : List.of(ModItems.FLAMINGO_FEATHER_FAN, ModItems.BEAR_FUR_CAP, ModItems.FEATHER_HAT, ModItems.ANTLER_CROWN, ModItems.TOOTH_HEADBAND)) {
            ItemStack stack = new ItemStack(item.get());
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
            // An identity check: the head slot must hold this stack object itself, not an equal
            // copy of it.
            assertSame(stack, player.getItemBySlot(EquipmentSlot.HEAD));
        }

        ItemStack eggs = new ItemStack(ModItems.COOKED_DUCK_EGG.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, eggs);
        // Setting food to 10 leaves room below the cap of 20, so the egg's gain shows in full: 10
        // plus 4 gives 14.
        player.getFoodData().setFoodLevel(10);
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(14, player.getFoodData().getFoodLevel());
        assertEquals(1, eggs.getCount());
    }
}
