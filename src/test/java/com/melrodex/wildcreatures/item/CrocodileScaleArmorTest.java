/*
 * Uses each crocodile scale piece from the main hand in turn, then checks which slot it landed in
 * and the player's armour and oxygen bonus totals. Earlier pieces stay worn, so each checked value
 * is a running sum. The pieces, slots and armour array must therefore stay in the same order for
 * the indexes to line up.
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J42: each crocodile scale piece goes to its own slot and adds its armour and 0.5 oxygen bonus.
 */
class CrocodileScaleArmorTest {
    private final DedicatedServer server = TestServer.get();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void eachPieceAddsArmourAndOxygenInItsSlot() {
        ServerPlayer player = player("scaled", 0.5, 64.0, 0.5);
        List<ItemStack> pieces = List.of(new ItemStack(ModItems.CROCODILE_SCALE_HELMET.get()), new ItemStack(ModItems.CROCODILE_SCALE_CHESTPLATE.get()),
                new ItemStack(ModItems.CROCODILE_SCALE_LEGGINGS.get()), new ItemStack(ModItems.CROCODILE_SCALE_BOOTS.get()));
        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        // These are running totals, not per-piece values: helmet 2, then plus 5 for the chestplate
        // gives 7, plus 4 for the leggings gives 11, and plus 1 for the boots gives 12.
        double[] armour = {2.0, 7.0, 11.0, 12.0};

        for (int i = 0; i < 4; i++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, pieces.get(i));
            assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
            assertSame(pieces.get(i), player.getItemBySlot(slots.get(i)));
            assertEquals(armour[i], player.getAttributeValue(Attributes.ARMOR));
            // The oxygen bonus rises by 0.5 with each worn piece, so after the third piece (i = 2)
            // it is 1.5. The tolerance absorbs rounding in the summed modifiers.
            assertEquals(0.5 * (i + 1), player.getAttributeValue(Attributes.OXYGEN_BONUS), 1e-9);
        }
    }
}
