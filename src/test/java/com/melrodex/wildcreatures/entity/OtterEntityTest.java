/*
 * Checks otter taming by fish, the sit order, and that the otter keeps full air under water. A
 * second RandomSource with the same seed as the otter's random predicts each taming roll. Each
 * feeding's result is checked against that prediction.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J27: fish tames the otter 1 time in 3; its owner, sneaking with an empty hand, toggles sitting; it never drowns. */
class OtterEntityTest {
    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void tamedByFishOneInThreeSitsOnOrderAndNeverDrowns() {
        OtterEntity otter = spawn(ModEntityTypes.OTTER, 0.5, 64, 0.5);
        ServerPlayer player = player("angler", 2.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COD, 10));
        long seed = 7L;
        otter.getRandom().setSeed(seed);
        // The prediction only holds if each feeding draws one nextInt(3) from the otter's random
        // and nothing else draws from it first.
        RandomSource rolls = RandomSource.create(seed);
        int fed = 0;
        boolean tamed = false;
        while (!tamed) {
            tamed = rolls.nextInt(3) == 0;
            otter.interact(player, InteractionHand.MAIN_HAND);
            fed++;
            assertEquals(tamed, otter.isTame());
        }
        assertEquals(3, fed, "this seed rolls two misses, then a tame");
        // The stack starts at 10 cod and loses one per feeding, tame or not: 10 - 3 = 7.
        assertEquals(7, player.getMainHandItem().getCount());
        assertTrue(otter.isOwnedBy(player));

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setShiftKeyDown(true);
        otter.interact(player, InteractionHand.MAIN_HAND);
        assertTrue(otter.isOrderedToSit() && otter.isInSittingPose());
        player.setPos(14.5, 64, 0.5);
        // The player moves 14 blocks away. After 60 ticks the sitting otter must still be within
        // 0.1 block (0.01 squared) of where it sat.
        tick(60);
        assertTrue(otter.distanceToSqr(0.5, 64, 0.5) < 0.01);
        // The same sneaking, empty-handed interaction turns sitting off.
        otter.interact(player, InteractionHand.MAIN_HAND);
        assertFalse(otter.isOrderedToSit() || otter.isInSittingPose());

        otter.snapTo(-70.5, 47, 0.5, 0, 0);
        tick(40);
        assertTrue(otter.isUnderWater());
        // After 40 ticks under water, its air is still at the maximum.
        assertEquals(otter.getMaxAirSupply(), otter.getAirSupply());
    }
}
