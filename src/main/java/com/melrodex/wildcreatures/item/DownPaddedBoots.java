/*
 * Gives Dolphin's Grace to each player who is in water and wears down padded boots. It is driven
 * by a server tick hook rather than by the item itself.
 */
package com.melrodex.wildcreatures.item;

import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;

public final class DownPaddedBoots {
    private static final int CHECK_INTERVAL = 10;
    private static final int EFFECT_TICKS = 30;

    private DownPaddedBoots() {
    }

    public static void tickServer(final MinecraftServer server) {
        // Checks only every 10th server tick. The 30-tick effect outlasts that gap, so it never
        // lapses while the player stays in water and lingers up to 30 ticks after leaving.
        if (server.getTickCount() % CHECK_INTERVAL != 0) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isInWater() && player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.DOWN_PADDED_BOOTS.get())) {
                // Amplifier 0, marked ambient, no particles, with the icon shown.
                player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, EFFECT_TICKS, 0, true, false, true));
            }
        }
    }
}
