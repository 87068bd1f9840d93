/*
 * Checks duck swimming, tempting, breeding and egg laying with three independent tests in one
 * shared world. `POND` is a single ground block swapped to water by the first test and back to
 * grass after each test. The egg test builds a duck from saved data with a shortened `EggLayTime`,
 * then counts duck egg items across the level with `eggs`.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J22: a duck rises to the surface in water, walks to nearby water on land, follows and breeds on
 * wheat seeds, and lays a duck egg when its saved egg timer runs out.
 */
class DuckEntityTest {
    /**
     * This one block is set to water or grass.
     */
    private static final BlockPos POND = new BlockPos(5, 63, 0);
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        // The grass goes back before the world reset, so no later test starts with the water
        // block.
        level.setBlock(POND, Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        TestServer.clearWorld();
    }

    @Test
    void floatsUpAndSeeksWater() {
        // The diver spawns before the pond exists. Its only check is a height above 61 after 100
        // ticks.
        DuckEntity diver = CreatureFixtures.spawn(ModEntityTypes.DUCK, -24.5, 57.0, 0.5);
        level.setBlock(POND, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        // The walker starts 3.5 blocks west of the pond block.
        DuckEntity walker = CreatureFixtures.spawn(ModEntityTypes.DUCK, 1.5, 64.0, 0.5);
        boolean reachedPond = false;
        for (int i = 0; i < 100; i++) {
            server.tick();
            // True if, on any of the 100 ticks, the walker is in water inside the pond block
            // itself.
            reachedPond |= walker.isInWater() && walker.blockPosition().equals(POND);
        }
        assertTrue(diver.getY() > 61.0, "at the surface: " + diver.getY());
        assertTrue(reachedPond, "into the pond: " + walker.position());
    }

    @Test
    void followsAndBreedsOnWheatSeeds() {
        ServerPlayer farmer = CreatureFixtures.player("farmer", 0.5, 64.0, 30.5);
        farmer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT_SEEDS, 2));
        // Two seeds feed two ducks 2 blocks apart, far from the farmer. After that a single seed
        // is put in hand to tempt the follower 9 blocks away.
        CreatureFixtures.spawn(ModEntityTypes.DUCK, 0.5, 64.0, -30.5).interact(farmer, InteractionHand.MAIN_HAND);
        CreatureFixtures.spawn(ModEntityTypes.DUCK, 2.5, 64.0, -30.5).interact(farmer, InteractionHand.MAIN_HAND);
        farmer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT_SEEDS));
        DuckEntity follower = CreatureFixtures.spawn(ModEntityTypes.DUCK, 9.5, 64.0, 30.5);
        tick(15);
        // Within 15 ticks the follower must close from 9 blocks to under 6.
        assertTrue(follower.distanceTo(farmer) < 6.0, "tempted by the seeds");
        tick(85);
        // The box is centred on the fed pair and must hold exactly one baby after 100 ticks in
        // total.
        assertEquals(1, level.getEntitiesOfClass(DuckEntity.class, new AABB(-8, 60, -40, 10, 70, -20), DuckEntity::isBaby).size());
    }

    @Test
    void laysAnEggWhenTheSavedTimerRunsOut() {
        ValueOutput saved = new ValueOutput();
        CreatureFixtures.spawn(ModEntityTypes.DUCK, 0.5, 64.0, 0.5).saveWithoutId(saved);
        // Overriding the saved timer to 5 means the egg must appear on exactly the fifth tick
        // after loading.
        saved.putInt("EggLayTime", 5);
        // Clearing removes the spawned duck, so the loaded copy is the only one in the world.
        TestServer.clearWorld();
        DuckEntity duck = ModEntityTypes.DUCK.get().create(level, EntitySpawnReason.NATURAL);
        duck.load(new ValueInput(saved));
        level.addFreshEntity(duck);

        tick(4);
        assertEquals(0, eggs());
        server.tick();
        assertEquals(1, eggs());
        ValueOutput again = new ValueOutput();
        duck.saveWithoutId(again);
        // The default of -1 falls outside the checked range, so a missing key fails. A timer in
        // [6000, 12000) shows it was reset after laying.
        int timer = new ValueInput(again).getIntOr("EggLayTime", -1);
        assertTrue(timer >= 6000 && timer < 12000, "re-armed: " + timer);
    }

    private long eggs() {
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity item && item.getItem().is(ModItems.DUCK_EGG.get())).count();
    }
}
