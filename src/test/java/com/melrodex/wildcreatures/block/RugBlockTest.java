/*
 * Drives the rug through a real server player: one right-click lays a 2 by 3 grid from the clicked
 * spot, with the part number fixing each block's offset, and the same hand stack is checked after
 * a good placement and a refused one.
 */
package com.melrodex.wildcreatures.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J46: a bear fur rug placed facing north lays its six parts (two wide, three long), each with its
 * shape; breaking one part takes the whole rug; a blocked part refuses the placement.
 */
class RugBlockTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        // Removes the stone that the refusal case sets down, because clearWorld clears entities
        // and players, not blocks.
        level.setBlock(new BlockPos(6, 64, -8), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        TestServer.clearWorld();
    }

    @Test
    void rugLaysAllPartsAndGoesAsAWhole() {
        ServerPlayer player = new ServerPlayer(server, level, "decorator");
        // Yaw 180 faces north, matching the FACING the test expects on every part.
        player.snapTo(0.5, 64.0, 6.5, 180.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        // Two rugs, so one is left for the refused placement, and its count can show that nothing
        // was spent.
        ItemStack rugs = new ItemStack(ModBlocks.BEAR_FUR_RUG.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, rugs);

        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP));
        // One item pays for all six blocks.
        assertEquals(1, rugs.getCount());
        BlockPos origin = new BlockPos(0, 64, 0);
        for (int part = 0; part < 6; part++) {
            // Part p sits at x + p % 2 and z + p / 2; part 5, for instance, is at (1, 64, 2).
            BlockPos pos = origin.offset(part % 2, 0, part / 2);
            BlockState state = level.getBlockState(pos);
            assertTrue(state.is(ModBlocks.BEAR_FUR_RUG.get()), "part " + part);
            assertEquals(part, state.getValue(RugBlock.PART));
            assertEquals(Direction.NORTH, state.getValue(RugBlock.FACING));
        }
        // The head spans x 11..21 over parts 0 and 1; the other parts are flat pelt.
        assertEquals(Shapes.or(Block.box(0, 0, 0, 16, 1, 16), Block.box(11, 1, 1, 16, 9, 10)), level.getBlockState(origin).getShape(level, origin));
        assertEquals(Shapes.or(Block.box(0, 0, 0, 16, 1, 16), Block.box(0, 1, 1, 5, 9, 10)), level.getBlockState(origin.relative(Direction.EAST)).getShape(level, origin.relative(Direction.EAST)));
        // Part 5, in the row farthest from the head, has only the flat pelt.
        assertEquals(Block.box(0, 0, 0, 16, 1, 16), level.getBlockState(origin.offset(1, 0, 2)).getShape(level, origin.offset(1, 0, 2)));

        // Breaks part 3 (x 1, z 1), a middle-row part that touches neither end of the rug.
        player.destroyBlock(origin.offset(1, 0, 1));
        for (int part = 0; part < 6; part++) {
            assertTrue(level.getBlockState(origin.offset(part % 2, 0, part / 2)).isAir(), "part " + part);
        }

        // Where the last part would go stands a block: nothing is placed.
        level.setBlock(new BlockPos(6, 64, -8), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // Origin (5, 64, −10) puts part 5 at (6, 64, −8), exactly where the stone stands.
        assertEquals(InteractionResult.FAIL, player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(5, 63, -10), Direction.UP));
        // Not even the origin part is set, so a refusal leaves no partial rug behind.
        assertTrue(level.getBlockState(new BlockPos(5, 64, -10)).isAir());
        // The failed use spends no item.
        assertEquals(1, rugs.getCount());
    }
}
