/*
 * Places each decoration block the way a player would, by using its item from a server player, and
 * then checks what the placed block gives. The place helper makes one right-click per block and
 * returns the new position, so a second block can be set on top of the first.
 */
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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J48: the jar (its shape), the firefly jar (its block entity with two animation controllers,
 * light 9), the jellyfish lamp (light 15), shell blocks, stairs and slabs are placed from their items.
 */
class DecorationBlocksTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();
    /**
     * Set inside the test, because place reads it and needs a player already on the player list.
     */
    private ServerPlayer player;

    @AfterEach
    void clean() {
        // Clears the two layers in use: the base blocks at y 64 and the stairs and slab on them at
        // y 65, for x from −4 to 4 at z −2.
        for (int x = -4; x <= 4; x++) {
            for (int y = 64; y <= 65; y++) {
                level.setBlock(new BlockPos(x, y, -2), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        TestServer.clearWorld();
    }

    @Test
    void decorationBlocksArePlacedFromTheirItems() {
        // The player has to be on the player list, which TestServer.clearWorld empties again after
        // the test.
        player = new ServerPlayer(server, level, "builder");
        player.snapTo(0.5, 64.0, 4.5, -90.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);

        BlockPos jar = place(ModBlocks.JAR, new BlockPos(-4, 63, -2), Direction.UP);
        assertEquals(Block.box(4, 0, 4, 12, 10, 12), level.getBlockState(jar).getShape(level, jar));
        // The plain jar gives no light, unlike the firefly jar at 9.
        assertEquals(0, level.getBlockState(jar).getLightEmission());

        BlockPos fireflyJar = place(ModBlocks.FIREFLY_JAR, new BlockPos(-2, 63, -2), Direction.UP);
        assertEquals(9, level.getBlockState(fireflyJar).getLightEmission());
        FireflyJarBlockEntity firefly = (FireflyJarBlockEntity) level.getBlockEntity(fireflyJar);
        // Compared as a list, so the controllers' order counts as well as their names.
        assertEquals(List.of("firefly_wings", "firefly_glow"),
                List.copyOf(firefly.getAnimatableInstanceCache().getManager().getAnimationControllers().keySet()));

        BlockPos lamp = place(ModBlocks.JELLYFISH_LAMP, new BlockPos(0, 63, -2), Direction.UP);
        assertEquals(15, level.getBlockState(lamp).getLightEmission());

        // Stairs and slabs are the game's own blocks; what the mod gives is that they are there and placed.
        place(ModBlocks.CRAB_SHELL_STAIRS, place(ModBlocks.CRAB_SHELL_BLOCK, new BlockPos(2, 63, -2), Direction.UP), Direction.UP);
        // The inner place returns the tiles' position at y 64, and the outer call clicks its top,
        // setting the slab at y 65.
        place(ModBlocks.MUSSEL_SHELL_TILE_SLAB, place(ModBlocks.MUSSEL_SHELL_TILES, new BlockPos(4, 63, -2), Direction.UP), Direction.UP);
    }

    // Uses the block's item on the face; returns where the block went.
    private BlockPos place(Supplier<Block> block, BlockPos clicked, Direction face) {
        // Each call hands over a fresh stack of one, so no earlier placement can run the held item
        // out.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block.get()));
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.MAIN_HAND, clicked, face));
        // A click on a face places the block in the neighbour on that side; with UP, that is one
        // above the clicked block.
        BlockPos pos = clicked.relative(face);
        assertTrue(level.getBlockState(pos).is(block.get()));
        return pos;
    }
}
