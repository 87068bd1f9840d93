/*
 * Throws one duck egg from a player built and placed by hand, with a pitch of 90 so the player
 * looks straight down. The egg then lands just below within a few ticks. The test advances the
 * server until the projectile is removed, then counts the duck entities left in the world.
 */
package com.melrodex.wildcreatures.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.entity.DuckEntity;
import com.melrodex.wildcreatures.entity.projectile.DuckEggProjectile;
import com.melrodex.wildcreatures.registry.ModItems;

import java.util.List;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J44: a thrown duck egg leaves the stack, breaks on the ground and, with this random (1 in 8, then
 * 1 in 32), hatches four baby ducks.
 */
class DuckEggTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void thrownEggBreaksAndHatchesDucklings() {
        ServerPlayer player = new ServerPlayer(server, level, "thrower");
        player.snapTo(0.5, 64.0, 0.5, 0.0F, 90.0F);
        server.getPlayerList().placeNewPlayer(player);
        ItemStack eggs = new ItemStack(ModItems.DUCK_EGG.get(), 16);
        player.setItemInHand(InteractionHand.MAIN_HAND, eggs);

        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(15, eggs.getCount());
        DuckEggProjectile egg = (DuckEggProjectile) level.getAllEntities().stream()
                .filter(entity -> entity instanceof DuckEggProjectile).findFirst().orElseThrow();
        // The projectile's own random is reseeded before it lands, which fixes its hatch rolls so
        // that the count of four repeats on every run. A different seed, or extra random calls
        // before impact, can change the number of ducks.
        egg.getRandom().setSeed(4104L);
        // Runs at most ten ticks and stops early once the egg is removed. An egg that never lands
        // then fails the removal check instead of stalling the test.
        for (int i = 0; i < 10 && !egg.isRemoved(); i++) {
            server.tick();
        }

        assertTrue(egg.isRemoved());
        // Counts every duck in the level. This relies on the world starting empty, so that only
        // hatched ducks are counted.
        List<DuckEntity> ducks = level.getAllEntities().stream().filter(entity -> entity instanceof DuckEntity)
                .map(entity -> (DuckEntity) entity).toList();
        assertEquals(4, ducks.size());
        assertTrue(ducks.stream().allMatch(DuckEntity::isBaby));
    }
}
