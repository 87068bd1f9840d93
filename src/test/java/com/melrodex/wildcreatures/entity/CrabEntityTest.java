/*
 * Checks three crab behaviours against fixed spots in the shared test world, each with its own
 * crabs. A crab flees a player 3 blocks away into the sea. A crab placed at y 50 sinks to the
 * floor and keeps full air. Two crabs fed kelp from one stack produce a baby whose age is checked.
 */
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

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J13: the crab runs from a close player on the beach into the sea, sinks to the water floor without losing air, and breeds on kelp. */
class CrabEntityTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void runsToWaterWalksTheFloorAndBreedsOnKelp() {
        // The player starts 3 blocks east, so the flight runs west. The check needs x below -48,
        // at least half a block past the spawn.
        CrabEntity crab = spawn(ModEntityTypes.CRAB, -47.5, 63, 0.5);
        ServerPlayer player = player("walker", -44.5, 64, 0.5);
        // Polls for up to 100 ticks and stops on the first tick the crab is in water.
        for (int i = 0; i < 100 && !crab.isInWater(); i++) {
            tick(1);
        }
        assertTrue(crab.isInWater() && crab.getX() < -48.0, "from the beach into the sea: " + crab.position());

        // Placed at y 50, it must settle at block y 45 within 200 ticks with its air supply still
        // at the maximum.
        CrabEntity diver = spawn(ModEntityTypes.CRAB, -70.5, 50, 5.5);
        tick(200);
        assertEquals(45, diver.blockPosition().getY());
        assertEquals(diver.getMaxAirSupply(), diver.getAirSupply());

        CrabEntity mother = spawn(ModEntityTypes.CRAB, 8.5, 64, 8.5);
        CrabEntity father = spawn(ModEntityTypes.CRAB, 9.5, 64, 8.5);
        // The player is moved near the pair before feeding. One kelp is used for each of the two
        // crabs, so the stack of 2 must end up empty.
        player.setPos(8.5, 64, 14.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.KELP, 2));
        mother.interact(player, InteractionHand.MAIN_HAND);
        father.interact(player, InteractionHand.MAIN_HAND);
        CrabEntity baby = null;
        // Polls for up to 200 ticks for any baby within 4 blocks of the mother and stops on the
        // first one found.
        for (int i = 0; i < 200 && baby == null; i++) {
            tick(1);
            baby = level.getEntitiesOfClass(CrabEntity.class, mother.getBoundingBox().inflate(4), CrabEntity::isBaby).stream().findFirst().orElse(null);
        }
        assertNotNull(baby);
        // A baby's age is negative and rises toward zero. The poll stops on the tick the baby
        // appears, so it must still hold the full negative grow-up time.
        assertEquals(-WildCreaturesConfig.get().breeding.babyGrowUpTicks, baby.getAge());
        assertTrue(player.getMainHandItem().isEmpty());
    }
}
