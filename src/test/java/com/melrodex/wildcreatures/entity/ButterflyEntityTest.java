/*
 * Checks a butterfly's flower-resting and flight with one seeded butterfly over a 25 by 25 layer
 * of blocks at y 64 that the test fills with poppies and later clears. It rests on a flower, takes
 * off when a player is placed beside it, and rests again once the flowers and player are gone.
 * `tickUntilResting` is the shared wait: it runs the server until the butterfly stops moving, and
 * the test uses it once per resting phase.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J34: a butterfly flies without falling, rests on a flower, is startled off it by a player within
 * 2.5 blocks, and rests on the ground where there are no flowers.
 */
class ButterflyEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        // Clears the layer before the shared world reset, so poppies placed by one test never
        // reach the next.
        meadow(Blocks.AIR.defaultBlockState());
        TestServer.clearWorld();
    }

    /**
     * Covers x and z from -12 to 12 at y 64, which is 625 blocks, all of them set to the one
     * state.
     */
    private void meadow(BlockState state) {
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.setBlock(new BlockPos(x, 64, z), state, Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Runs at least one server tick and checks after every tick that the butterfly is above y 64.
     * It stops once its motion is exactly zero, or after 3000 ticks. Ten more ticks must then
     * leave the motion at exactly zero, so a brief stop that turns back into flight fails here.
     */
    private void tickUntilResting(ButterflyEntity butterfly) {
        int ticks = 0;
        do {
            server.tick();
            assertTrue(butterfly.getY() > 64.0, "airborne: " + butterfly.position());
        } while (++ticks < 3000 && butterfly.getDeltaMovement().lengthSqr() > 0.0);
        tick(10);
        assertEquals(Vec3.ZERO, butterfly.getDeltaMovement());
    }

    @Test
    void restsOnFlowersAndIsStartledByAPlayer() {
        meadow(Blocks.POPPY.defaultBlockState());
        ButterflyEntity butterfly = ModEntityTypes.BUTTERFLY.get().create(level, EntitySpawnReason.SPAWN_EGG);
        butterfly.snapTo(0.5, 66.0, 0.5, 0.0F, 0.0F);
        // Seeding after `create` and before adding it makes its choices of path and landing spot
        // the same on every run.
        butterfly.getRandom().setSeed(1L);
        level.addFreshEntity(butterfly);

        tickUntilResting(butterfly);
        assertTrue(level.getBlockState(butterfly.blockPosition()).is(BlockTags.FLOWERS), "on a flower: " + butterfly.position());

        double restY = butterfly.getY();
        // The player stands 1.5 blocks east of the resting butterfly, inside the 2.5-block startle
        // distance.
        ServerPlayer player = player("stroller", butterfly.getX() + 1.5, 64.0, butterfly.getZ());
        // The flowers are removed before the ticks run, so the second rest can only be on bare
        // ground.
        meadow(Blocks.AIR.defaultBlockState());
        tick(5);
        assertTrue(butterfly.getY() > restY, "took off");

        // The player is removed so that it cannot startle the butterfly again during the second
        // wait.
        player.discard();
        tickUntilResting(butterfly);
        // Below y 64.6 with air in its own block means it is sitting at ground height with no
        // flower there.
        assertTrue(butterfly.getY() < 64.6 && level.getBlockState(butterfly.blockPosition()).isAir(), "on the ground: " + butterfly.position());
    }
}
