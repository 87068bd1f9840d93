/*
 * Places a bear head against a wall and on a floor through a real player's item use on the shared
 * test server. It checks the resulting block state and collision shape each time, then shows that
 * the deer antler trophy fails on a floor and that using a head from the hand moves it to the head
 * slot. The test changes the shared overworld, so every position it may fill is listed once and
 * set back to air after each run, before the world is cleared.
 */
package com.melrodex.wildcreatures.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J47: a head clicked on a wall hangs facing out, on the floor it faces the player; the antler
 * trophy refuses the floor; heads are worn on the head.
 */
class WildHeadBlockTest {
    /**
     * The stone that the head is hung against; the head itself lands one block north of it,
     * because a click on the north face places into the neighbour on that side.
     */
    private static final BlockPos WALL = new BlockPos(3, 64, -5);
    /**
     * Every position the test may fill: the stone, the wall head beside it and the floor head.
     * Cleanup resets only these, so any new placement position has to be added here.
     */
    private static final BlockPos[] PLACED = {WALL, WALL.relative(Direction.NORTH), new BlockPos(5, 64, 0)};

    /**
     * The server from TestServer.get() is shared by all tests, so world changes outlive this
     * instance unless they are cleaned up.
     */
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        // Each placed position is reset explicitly before clearWorld handles the rest of the
        // shared world.
        for (BlockPos pos : PLACED) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        TestServer.clearWorld();
    }

    @Test
    void headsHangOnWallsStandOnFloorsAndAreWorn() {
        ServerPlayer player = new ServerPlayer(server, level, "trophy hunter");
        // Yaw 180 makes the player look north from z 4.5, so the floor head, which faces the
        // player, is expected to face south.
        player.snapTo(5.5, 64.0, 4.5, 180.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        level.setBlock(WALL, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // Three heads, so that after two placements one is still held for the wearing check at the
        // end.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.BEAR_HEAD.get(), 3));

        // Clicking the north face of the stone puts the head at WALL.north(), with the WALL flag
        // set and facing north, away from the stone.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, WALL, Direction.NORTH));
        BlockState wall = level.getBlockState(WALL.relative(Direction.NORTH));
        assertTrue(wall.getValue(WildHeadBlock.WALL));
        assertEquals(Direction.NORTH, wall.getValue(WildHeadBlock.FACING));
        // In pixels the wall shape spans z 3 to 16, so it sits against the block's south side,
        // which touches the stone.
        assertEquals(Block.box(1, 1, 3, 15, 15, 16), wall.getShape(level, WALL.relative(Direction.NORTH)));

        // Clicking the top face of (5, 63, 0) places on the floor at (5, 64, 0), which is north of
        // the player.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(5, 63, 0), Direction.UP));
        BlockState floor = level.getBlockState(new BlockPos(5, 64, 0));
        assertEquals(false, floor.getValue(WildHeadBlock.WALL));
        assertEquals(Direction.SOUTH, floor.getValue(WildHeadBlock.FACING));
        // The floor shape is a 12 by 12 footprint centred in the block and 11 pixels tall.
        assertEquals(Block.box(2, 0, 2, 14, 11, 14), floor.getShape(level, new BlockPos(5, 64, 0)));

        ItemStack trophy = new ItemStack(ModBlocks.DEER_ANTLER_TROPHY.get());
        // The trophy goes in the off hand so that the main-hand heads stay for the last check.
        player.setItemInHand(InteractionHand.OFF_HAND, trophy);
        // FAIL on a floor click: nothing is placed at (7, 64, 0) and the single trophy is not used
        // up.
        assertEquals(InteractionResult.FAIL, player.useItemOn(InteractionHand.OFF_HAND, new BlockPos(7, 63, 0), Direction.UP));
        assertTrue(level.getBlockState(new BlockPos(7, 64, 0)).isAir());
        assertEquals(1, trophy.getCount());

        // The one head left after two placements.
        ItemStack head = player.getMainHandItem();
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        // assertSame requires the very stack object to end up in the head slot, not an equal copy.
        assertSame(head, player.getItemBySlot(EquipmentSlot.HEAD));
    }
}
