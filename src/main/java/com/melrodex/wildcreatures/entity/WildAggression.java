package com.melrodex.wildcreatures.entity;

import com.melrodex.wildcreatures.config.WildCreaturesConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Maps the configured aggression mode to targeting decisions for predators.
 */
public final class WildAggression {
    private WildAggression() {
    }

    private static WildCreaturesConfig.AggressionMode mode() {
        return WildCreaturesConfig.get().general.aggressionMode;
    }

    // true se este predador PODE atacar esse alvo
    public static boolean allowsTarget(Mob mob, LivingEntity target) {
        // A null target has nothing to veto.
        if (target == null) {
            return true;
        }

        return switch (mode()) {
            case NORMAL -> true;
            case PEACEFUL -> false;
            case NEUTRAL -> {
                if (target instanceof Player) {
                    // Neutros só revidam o jogador que os atacou.
                    yield mob.getLastHurtByMob() == target;
                }

                // In neutral mode, non-player targets stay allowed.
                yield true;
            }
        };
    }

    // true se os predadores devem caçar o jogador
    public static boolean huntsPlayers() {
        return mode() == WildCreaturesConfig.AggressionMode.NORMAL;
    }

    // true se os predadores devem caçar presas
    public static boolean huntsPrey() {
        // Neutral mode still hunts prey; only peaceful mode stops it.
        return mode() != WildCreaturesConfig.AggressionMode.PEACEFUL;
    }
}
