package com.melrodex.wildcreatures.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesConfig.AggressionMode;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The rule the NEUTRAL mode rests on: predators still hunt prey. (Players are left alone until
 * they hit, shown by the shark; PEACEFUL refusing everything by the shared rules and the eagle.)
 */
class WildAggressionTest {
    @AfterEach
    void backToNormal() {
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
    }

    @Test
    void neutralStillHuntsPrey() {
        ServerLevel level = TestServer.get().overworld();
        SharkEntity shark = ModEntityTypes.SHARK.get().create(level, EntitySpawnReason.SPAWN_EGG);
        LivingEntity prey = (LivingEntity) EntityTypes.COD.create(level, EntitySpawnReason.NATURAL);

        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NEUTRAL;
        assertTrue(WildAggression.allowsTarget(shark, prey) && WildAggression.huntsPrey());
    }
}
