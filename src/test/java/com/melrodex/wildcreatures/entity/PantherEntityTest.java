/*
 * Checks that a panther made in NORMAL mode targets and hurts a survival player, and that one made
 * in NEUTRAL mode has no target after 100 ticks. It also checks that two panthers fed meat produce
 * one baby. The mode is switched only around the creation of the calm panther, so the test relies
 * on each panther keeping the mode it was made with.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesConfig.AggressionMode;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J29: a panther made in NORMAL mode hunts a survival player and hits it (one made in NEUTRAL mode
 * does not); two panthers fed meat breed.
 */
class PantherEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
        // The test changes the shared mode, so NORMAL is restored for later tests.
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
    }

    @Test
    void huntsPlayersInNormalModeAndBreedsOnMeat() {
        PantherEntity hunter = panther(56.5, 0.5);
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NEUTRAL;
        PantherEntity calm = panther(56.5, 4.5);
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
        ServerPlayer player = player("ranger", 62.5, 64, 2.5);

        // Not added to the player list. It only acts through the interact calls below, one chicken
        // per panther.
        ServerPlayer feeder = new ServerPlayer(server, level, "feeder");
        feeder.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CHICKEN, 2));
        panther(56.5, 40.5).interact(feeder, InteractionHand.MAIN_HAND);
        panther(58.5, 40.5).interact(feeder, InteractionHand.MAIN_HAND);

        int ticks = 0;
        // Stops at the first hit or at 100 ticks. The next loop runs the same counter on to 100,
        // so the breeding pair gets the same time either way.
        while (player.getHealth() == player.getMaxHealth() && ticks++ < 100) {
            server.tick();
        }
        assertSame(player, hunter.getTarget(), "the panther hit the player it hunted");
        while (ticks++ < 100) {
            server.tick();
        }
        assertNull(calm.getTarget());
        // The box spans x 48 to 64 and z 30 to 47, around the pair at z 40.5, and exactly one baby
        // must be inside it.
        assertEquals(1, level.getEntitiesOfClass(PantherEntity.class, new AABB(48, 60, 30, 64, 70, 47), PantherEntity::isBaby).size());
    }

    private PantherEntity panther(double x, double z) {
        PantherEntity panther = ModEntityTypes.PANTHER.get().create(level, EntitySpawnReason.SPAWN_EGG);
        panther.snapTo(x, 64, z, 0.0F, 0.0F);
        panther.getRandom().setSeed(29L);
        level.addFreshEntity(panther);
        return panther;
    }
}
