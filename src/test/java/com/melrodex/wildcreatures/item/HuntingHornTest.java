/*
 * Sets four mobs already chasing the player and blows the horn to see which of them drop the
 * chase. It then waits out the cooldown and checks that a blow inside it fails with no sound,
 * while a blow at its end succeeds. The tick counts put the second blow 139 ticks after the first
 * (40 + 99) and the third blow at 140. The chasing helper sets each target by hand and fixes each
 * mob's random seed, so the horn, not the mob's own target choice, decides each outcome.
 */
package com.melrodex.wildcreatures.item;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.entity.RaccoonEntity;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J39: the horn sends untamed mod creatures within 24 blocks away; tame ones, vanilla mobs and
 * far ones keep their target; a second blow within 140 ticks does nothing, silently.
 */
class HuntingHornTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void hornScaresUntamedModCreaturesAwayOncePerCooldown() {
        ServerPlayer player = player("hunter", 0.5, 64.0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HUNTING_HORN.get()));
        // The boar is 10 blocks away, untamed and from this mod. The bear is 30 blocks away, past
        // 24. The creeper is a vanilla mob, and the raccoon is tamed below. Only the boar should
        // lose its target.
        Mob boar = chasing(ModEntityTypes.WILD_BOAR.get(), 10.5, 0.5, player);
        Mob farBear = chasing(ModEntityTypes.BEAR.get(), 0.5, 30.5, player);
        Mob creeper = chasing(EntityTypes.CREEPER, -5.5, 0.5, player);
        RaccoonEntity raccoon = chasing(ModEntityTypes.RACCOON.get(), 0.5, -5.5, player);
        raccoon.tame(player);

        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertNull(boar.getTarget());
        assertSame(player, farBear.getTarget());
        assertSame(player, creeper.getTarget());
        assertSame(player, raccoon.getTarget());
        // Distance is measured just after the blow and again 40 ticks later. A gain of more than 3
        // blocks shows the boar is moving away, not just standing still.
        double before = boar.distanceTo(player);
        tick(40);
        assertTrue(boar.distanceTo(player) > before + 3.0, "the boar moved away");

        // Nothing left to come at the player for the rest of the cooldown.
        farBear.discard();
        creeper.discard();
        tick(99);
        // The deer is spawned at (6.5, 6.5), about 8.5 blocks away and well inside the horn's
        // range. A blow that worked would clear its target, so a kept target shows the blow did
        // nothing.
        Mob deer = chasing(ModEntityTypes.DEER.get(), 6.5, 6.5, player);
        // The number of played sounds is recorded just before the blow. Any sound from the failed
        // blow would make the list longer.
        int sounds = level.getSoundsPlayed().size();
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND));
        assertSame(player, deer.getTarget());
        assertEquals(sounds, level.getSoundsPlayed().size());
        tick(1);
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND), "140 ticks on");
    }

    private <T extends Mob> T chasing(EntityType<T> type, double x, double z, ServerPlayer player) {
        T mob = type.create(level, EntitySpawnReason.SPAWN_EGG);
        mob.snapTo(x, 64.0, z, 0.0F, 0.0F);
        // Each mob's random gets the same fixed seed, so its random-driven behaviour repeats from
        // run to run.
        mob.getRandom().setSeed(39L);
        level.addFreshEntity(mob);
        // The target is set after the mob joins the level, so every mob starts out already chasing
        // the player.
        mob.setTarget(player);
        return mob;
    }
}
