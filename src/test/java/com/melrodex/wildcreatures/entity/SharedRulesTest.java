/*
 * Checks rules shared by several creatures in one test. Mobs far from any player must stay, and an
 * orca must spare a diver holding fish until struck. PEACEFUL must override even a strike, and the
 * breeding switch must block love mode. The phases reuse the diver and change the global
 * aggression and breeding settings in turn, which the cleanup restores.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesConfig.AggressionMode;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J36: CREATURE mobs don't despawn far from players; a player offering food is spared until it
 * attacks; PEACEFUL refuses even the attacker; with breeding off, food starts no love mode. (The
 * baby's start age is shown by the crab's breeding, NEUTRAL by the shark.)
 */
class SharedRulesTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.NORMAL;
        WildCreaturesConfig.get().breeding.enableBreeding = true;
    }

    @Test
    void despawnFoodOfferingPeacefulAndBreedingSwitch() {
        Mob crab = spawn(ModEntityTypes.CRAB, 75.5, 64, -44.5);
        Mob scorpion = spawn(ModEntityTypes.SCORPION, 72.5, 64, -44.5);
        // This shark is placed on land. After 100 ticks it must be gone, while the crab and
        // scorpion beside it remain.
        Mob stranded = spawn(ModEntityTypes.SHARK, 69.5, 64, -44.5);
        OrcaEntity orca = spawn(ModEntityTypes.ORCA, -75.5, 55, 0.5);
        // Nine blocks from the orca, holding three cod. 100 ticks pass without the orca targeting
        // the diver.
        ServerPlayer diver = player("diver", -66.5, 55, 0.5);
        diver.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COD, 3));
        tick(100);
        assertTrue(crab.isAlive() && scorpion.isAlive() && stranded.isRemoved());
        assertNull(orca.getTarget());
        // One point of player attack damage makes the orca target the diver within 40 ticks.
        orca.hurtServer(level, diver.damageSources().playerAttack(diver), 1.0F);
        tick(40);
        assertSame(diver, orca.getTarget());

        WildCreaturesConfig.get().general.aggressionMode = AggressionMode.PEACEFUL;
        // Spawned after the switch to PEACEFUL. Even after being struck, it has no target 20 ticks
        // later.
        OrcaEntity calm = spawn(ModEntityTypes.ORCA, -75.5, 55, 20.5);
        calm.hurtServer(level, diver.damageSources().playerAttack(diver), 1.0F);
        tick(20);
        assertNull(calm.getTarget());

        WildCreaturesConfig.get().breeding.enableBreeding = false;
        calm.interact(diver, InteractionHand.MAIN_HAND);
        assertFalse(calm.isInLove());
        // The count stays at 3, so no fish was used.
        assertEquals(3, diver.getMainHandItem().getCount());
    }
}
