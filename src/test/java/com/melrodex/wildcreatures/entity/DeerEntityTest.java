/*
 * Checks deer panic, shyness, feeding and grass preference, with each deer spawned by `deer` under
 * its own seed so runs repeat exactly. It first hurts one deer, places another near a player, and
 * feeds four deer a stick, wheat, an apple and sweet berries. It then ticks in stages and checks
 * the panic speed, the flight from the player, and the single baby. Finally one ground block is
 * changed to dirt to compare walk-target values. `clean` puts that block back to grass.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J16: the deer panics when hurt, moves away from a close player, breeds on its three foods and prefers grass. */
class DeerEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
        // Restores the block that the last step turns to dirt.
        level.setBlock(new BlockPos(5, 63, 5), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Test
    void panicsAvoidsPlayersBreedsOnItsThreeFoodsAndPrefersGrass() {
        DeerEntity hurt = deer(0.5, 0.5, 1L);
        hurt.hurtServer(level, hurt.damageSources().generic(), 1.0F);
        // The shy deer has the player 4 blocks east of it.
        DeerEntity shy = deer(0.5, 30.5, 2L);
        ServerPlayer player = player("walker", 4.5, 64, 30.5);
        // The feeder is never placed in the world and only serves as the one passing items in
        // `interact`.
        ServerPlayer feeder = new ServerPlayer(server, level, "feeder");
        // A stick is not a deer food, so the deer must not enter love mode.
        assertFalse(feed(deer(-10.5, -20.5, 3L), feeder, Items.STICK).isInLove());
        // The wheat-fed and apple-fed deer stand 2 blocks apart and make the breeding pair. The
        // stick-fed deer stands near them but is not in love.
        feed(deer(-8.5, -20.5, 4L), feeder, Items.WHEAT);
        feed(deer(-10.5, -18.5, 5L), feeder, Items.APPLE);
        // This deer is fed alone, far from the others, so the test only checks that berries count
        // as food.
        assertTrue(feed(deer(10.5, -40.5, 6L), feeder, Items.SWEET_BERRIES).isInLove());

        server.tick();
        // A single tick after the hurt must already set the move speed modifier to the configured
        // panic speed.
        assertEquals(WildCreaturesConfig.get().behavior.deerPanicSpeed, hurt.getMoveControl().getSpeedModifier());
        tick(10);
        // A squared distance above 4.0 means more than 2 blocks from the spawn point.
        assertTrue(hurt.distanceToSqr(0.5, 64, 0.5) > 4.0, "the hurt deer ran");
        tick(30);
        assertTrue(shy.distanceTo(player) > 7.0, "the deer moved away from the player");
        tick(40);
        // The box spans x -18 to -2 and z -28 to -12 around the three fed deer. It must hold
        // exactly one baby.
        assertEquals(1, level.getEntitiesOfClass(DeerEntity.class, new AABB(-18, 60, -28, -2, 70, -12), DeerEntity::isBaby).size());

        level.setBlock(new BlockPos(5, 63, 5), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        // Only (5,63,5) is dirt, so a walk target above its neighbour must score higher than one
        // above the dirt.
        assertTrue(hurt.getWalkTargetValue(new BlockPos(6, 64, 5), level) > hurt.getWalkTargetValue(new BlockPos(5, 64, 5), level));
    }

    private DeerEntity deer(double x, double z, long seed) {
        DeerEntity deer = ModEntityTypes.DEER.get().create(level, EntitySpawnReason.SPAWN_EGG);
        deer.snapTo(x, 64, z, 0.0F, 0.0F);
        deer.getRandom().setSeed(seed);
        level.addFreshEntity(deer);
        return deer;
    }

    private static DeerEntity feed(DeerEntity deer, ServerPlayer player, Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        deer.interact(player, InteractionHand.MAIN_HAND);
        return deer;
    }
}
