package com.melrodex.wildcreatures.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesConfig.AggressionMode;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The three aggression modes: NORMAL allows every target, PEACEFUL none, NEUTRAL only the player
 * who hit the predator, and prey.
 */
class WildAggressionTest {
    @AfterEach
    void backToNormal() {
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
    }

    @Test
    void modesDecideWhoMayBeTargeted() {
        ServerLevel level = TestServer.get().overworld();
        SharkEntity shark = ModEntityTypes.SHARK.get().create(level, EntitySpawnReason.SPAWN_EGG);
        ServerPlayer player = new ServerPlayer(TestServer.get(), level, "diver");
        LivingEntity prey = (LivingEntity) EntityTypes.COD.create(level, EntitySpawnReason.NATURAL);

        assertTrue(WildAggression.allowsTarget(shark, player) && WildAggression.huntsPlayers());

        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.PEACEFUL;
        assertFalse(WildAggression.allowsTarget(shark, prey) || WildAggression.huntsPrey());

        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NEUTRAL;
        assertFalse(WildAggression.allowsTarget(shark, player) || WildAggression.huntsPlayers());
        assertTrue(WildAggression.allowsTarget(shark, prey) && WildAggression.huntsPrey());
        shark.setLastHurtByMob(player);
        assertTrue(WildAggression.allowsTarget(shark, player));
    }
}
