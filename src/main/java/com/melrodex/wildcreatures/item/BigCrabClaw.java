package com.melrodex.wildcreatures.item;

import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Shared reach values for the Big Crab Claw, which grants extra block and
 * entity reach while held in the offhand.
 */
public final class BigCrabClaw {

    /** Added to the client-side block interaction range. */
    public static final double BLOCK_REACH_BONUS = 2.0;
    /** Added to the client-side entity targeting range. */
    public static final double ENTITY_REACH_BONUS = 1.0;

    /** Squared distance the server accepts for block interactions while the claw is held. */
    public static final double MAX_BLOCK_DISTANCE_SQR = 8.0 * 8.0;

    /**
     * Constants and a helper only; never instantiated.
     */
    private BigCrabClaw() {
    }

    /**
     * Checks the offhand only, so a claw in the main hand grants nothing. Null gives false.
     */
    public static boolean holdsClaw(@Nullable Player player) {
        return player != null && player.getOffhandItem().is(ModItems.BIG_CRAB_CLAW);
    }
}
