package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J13: the crab runs to nearby water from a close player, sinks to the water floor without losing air, and breeds on kelp. */
class CrabEntityTest {
    private final ServerLevel level = TestServer.get().overworld();
    private final BlockPos pool = new BlockPos(4, 63, 0);

    @AfterEach
    void clean() {
        level.setBlock(pool, Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        TestServer.clearWorld();
    }

    @Test
    void runsToWaterWalksTheFloorAndBreedsOnKelp() {
        level.setBlock(pool, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        CrabEntity crab = spawn(ModEntityTypes.CRAB, 0.5, 64, 0.5);
        ServerPlayer player = player("walker", -3.5, 64, 0.5);
        for (int i = 0; i < 100 && !crab.isInWater(); i++) {
            tick(1);
        }
        assertEquals(pool, crab.blockPosition());

        CrabEntity diver = spawn(ModEntityTypes.CRAB, -70.5, 50, 5.5);
        tick(200);
        assertEquals(45, diver.blockPosition().getY());
        assertEquals(diver.getMaxAirSupply(), diver.getAirSupply());

        CrabEntity mother = spawn(ModEntityTypes.CRAB, 8.5, 64, 8.5);
        CrabEntity father = spawn(ModEntityTypes.CRAB, 9.5, 64, 8.5);
        player.setPos(8.5, 64, 14.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.KELP, 2));
        mother.interact(player, InteractionHand.MAIN_HAND);
        father.interact(player, InteractionHand.MAIN_HAND);
        CrabEntity baby = null;
        for (int i = 0; i < 200 && baby == null; i++) {
            tick(1);
            baby = level.getEntitiesOfClass(CrabEntity.class, mother.getBoundingBox().inflate(4), CrabEntity::isBaby).stream().findFirst().orElse(null);
        }
        assertNotNull(baby);
        assertEquals(-WildCreaturesConfig.get().breeding.babyGrowUpTicks, baby.getAge());
        assertTrue(player.getMainHandItem().isEmpty());
    }
}
