package com.melrodex.wildcreatures.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.block.entity.FireflyJarBlockEntity;
import com.melrodex.wildcreatures.registry.ModBlocks;

import java.util.List;
import java.util.function.Supplier;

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
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J48: jars, the firefly jar (its block entity with two animation controllers, light 9), the
 * jellyfish lamp (light 15), shell blocks, stairs and slabs are placed and keep their states.
 */
class DecorationBlocksTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();
    private ServerPlayer player;

    @AfterEach
    void clean() {
        for (int x = -4; x <= 6; x++) {
            for (int y = 64; y <= 66; y++) {
                level.setBlock(new BlockPos(x, y, -2), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        TestServer.clearWorld();
    }

    @Test
    void decorationBlocksPlaceAndKeepTheirStates() {
        player = new ServerPlayer(server, level, "builder");
        player.snapTo(0.5, 64.0, 4.5, -90.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);

        BlockPos jar = place(ModBlocks.JAR, new BlockPos(-4, 63, -2), Direction.UP);
        assertEquals(Block.box(4, 0, 4, 12, 10, 12), level.getBlockState(jar).getShape(level, jar));
        assertEquals(0, level.getBlockState(jar).getLightEmission());

        BlockPos fireflyJar = place(ModBlocks.FIREFLY_JAR, new BlockPos(-2, 63, -2), Direction.UP);
        assertEquals(9, level.getBlockState(fireflyJar).getLightEmission());
        FireflyJarBlockEntity firefly = (FireflyJarBlockEntity) level.getBlockEntity(fireflyJar);
        assertEquals(List.of("firefly_wings", "firefly_glow"),
                List.copyOf(firefly.getAnimatableInstanceCache().getManager().getAnimationControllers().keySet()));

        BlockPos lamp = place(ModBlocks.JELLYFISH_LAMP, new BlockPos(0, 63, -2), Direction.UP);
        assertEquals(15, level.getBlockState(lamp).getLightEmission());

        BlockPos shell = place(ModBlocks.CRAB_SHELL_BLOCK, new BlockPos(2, 63, -2), Direction.UP);
        BlockPos stairs = place(ModBlocks.CRAB_SHELL_STAIRS, shell, Direction.UP);
        assertEquals(Direction.EAST, level.getBlockState(stairs).getValue(StairBlock.FACING));
        assertEquals(Half.BOTTOM, level.getBlockState(stairs).getValue(StairBlock.HALF));
        assertTrue(level.getBlockState(shell).is(ModBlocks.CRAB_SHELL_BLOCK.get()));

        BlockPos tiles = place(ModBlocks.MUSSEL_SHELL_TILES, new BlockPos(4, 63, -2), Direction.UP);
        assertEquals(SlabType.BOTTOM, level.getBlockState(place(ModBlocks.MUSSEL_SHELL_TILE_SLAB, tiles, Direction.UP)).getValue(SlabBlock.TYPE));
        level.setBlock(new BlockPos(6, 66, -2), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        BlockPos topSlab = place(ModBlocks.CRAB_SHELL_SLAB, new BlockPos(6, 66, -2), Direction.DOWN);
        assertEquals(SlabType.TOP, level.getBlockState(topSlab).getValue(SlabBlock.TYPE));
    }

    // Uses the block's item on the face; returns where the block went.
    private BlockPos place(Supplier<Block> block, BlockPos clicked, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block.get()));
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, clicked, face));
        BlockPos pos = clicked.relative(face);
        assertTrue(level.getBlockState(pos).is(block.get()));
        return pos;
    }
}
