/*
 * Runs a beaver beside an oak log until a stick item appears, counting the wood-hit sounds played,
 * and separately feeds two beavers an oak sapling to check that a baby results. The level's sound
 * record is cleared after spawning, so only gnawing is counted.
 */
package com.melrodex.wildcreatures.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J33: a beaver next to a log gnaws it now and then (four wood hits each), dropping a stick by
 * chance; beavers breed on a sapling.
 */
class BeaverEntityTest {
    /**
     * One block east of the beaver's spawn block.
     */
    private static final BlockPos LOG = new BlockPos(1, 64, 0);
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        // The log is set directly by the test, so cleanup has to remove it.
        level.setBlock(LOG, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        TestServer.clearWorld();
    }

    @Test
    void gnawsALogAndDropsAStick() {
        level.setBlock(LOG, Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
        BeaverEntity beaver = ModEntityTypes.BEAVER.get().create(level, EntitySpawnReason.SPAWN_EGG);
        beaver.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        // Seed 4 fixes the gnaw outcomes noted below.
        beaver.getRandom().setSeed(4L);
        level.addFreshEntity(beaver);
        // Drops any sounds recorded before the gnawing starts.
        level.getSoundsPlayed().clear();

        // Up to 1000 ticks, stopping as soon as one stick is on the ground.
        for (int i = 0; i < 1000 && sticks() == 0; i++) {
            server.tick();
        }
        // With this random the first gnaw yields nothing and the second a stick.
        assertEquals(1, sticks());
        // The beaver is still in its spawn block (0, 64, 0) beside the log.
        assertEquals(new BlockPos(0, 64, 0), beaver.blockPosition());
        // Two gnaws at four hits each give 8 wood hits.
        assertEquals(8, level.getSoundsPlayed().stream().filter(sound -> sound == SoundEvents.WOOD_HIT).count());
    }

    @Test
    void breedsOnASapling() {
        ServerPlayer planter = new ServerPlayer(server, level, "planter");
        planter.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.OAK_SAPLING, 2));
        // Each beaver is fed once from the same two-sapling stack; they stand 2 blocks apart at z
        // 20.5, away from the log test.
        CreatureFixtures.spawn(ModEntityTypes.BEAVER, 0.5, 64.0, 20.5).interact(planter, InteractionHand.MAIN_HAND);
        CreatureFixtures.spawn(ModEntityTypes.BEAVER, 2.5, 64.0, 20.5).interact(planter, InteractionHand.MAIN_HAND);
        CreatureFixtures.tick(100);
        // Counts only babies inside a box around the pair; exactly one is expected.
        assertEquals(1, level.getEntitiesOfClass(BeaverEntity.class, new AABB(-8, 60, 10, 10, 70, 30), BeaverEntity::isBaby).size());
    }

    private long sticks() {
        // Counts stick item entities anywhere in the level.
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.STICK)).count();
    }
}
