/*
 * Decides on each death whether an adult mob drops its matching head block. A kill by a charged
 * creeper always drops the head, and a player kill drops it with a 2.5% chance. The type-to-head
 * table is built on first use and kept for later calls.
 */
package com.melrodex.wildcreatures.loot;

import com.melrodex.wildcreatures.registry.ModBlocks;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

public final class HeadDrops {
    private static final float PLAYER_KILL_CHANCE = 0.025F;

    private static Map<EntityType<?>, Block> heads;

    private HeadDrops() {
    }

    public static void onDeath(final LivingEntity entity, final DamageSource source) {
        // Deaths on the client side and deaths of babies never drop heads.
        if (!(entity.level() instanceof ServerLevel serverLevel) || entity.isBaby()) {
            return;
        }

        Block head = heads().get(entity.getType());
        // Types missing from the table end here without drawing a random number.
        if (head == null) {
            return;
        }

        boolean chargedCreeper = source.getEntity() instanceof Creeper creeper && creeper.isPowered();
        // The random roll happens only for player kills, since && stops at a non-player killer. A
        // chance of 0.025 means about 1 kill in 40 drops a head.
        boolean luckyPlayerKill = source.getEntity() instanceof Player && entity.getRandom().nextFloat() < PLAYER_KILL_CHANCE;

        if (chargedCreeper || luckyPlayerKill) {
            entity.spawnAtLocation(serverLevel, head);
        }
    }

    /**
     * Built lazily on the first call rather than at class load, so the registry suppliers are
     * resolved only when a death needs them. Map.of holds exactly these ten pairs and throws on a
     * duplicate key.
     */
    private static Map<EntityType<?>, Block> heads() {
        if (heads == null) {
            heads = Map.<EntityType<?>, Block>of(
                    ModEntityTypes.BEAR.get(), ModBlocks.BEAR_HEAD.get(),
                    ModEntityTypes.DEER.get(), ModBlocks.DEER_HEAD.get(),
                    ModEntityTypes.WILD_BOAR.get(), ModBlocks.WILD_BOAR_HEAD.get(),
                    ModEntityTypes.CROCODILE.get(), ModBlocks.CROCODILE_HEAD.get(),
                    ModEntityTypes.GORILLA.get(), ModBlocks.GORILLA_HEAD.get(),
                    ModEntityTypes.PANTHER.get(), ModBlocks.PANTHER_HEAD.get(),
                    ModEntityTypes.SHARK.get(), ModBlocks.SHARK_HEAD.get(),
                    ModEntityTypes.OWL.get(), ModBlocks.OWL_HEAD.get(),
                    ModEntityTypes.EAGLE.get(), ModBlocks.EAGLE_HEAD.get(),
                    ModEntityTypes.RACCOON.get(), ModBlocks.RACCOON_HEAD.get()
            );
        }
        return heads;
    }
}
