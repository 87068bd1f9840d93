/*
 * Spawns boars and players into the shared test server's overworld and advances it a fixed number
 * of ticks to check when a boar picks a player as its target, keeps it, drops it, or turns on the
 * player who hit it, and how carrots affect breeding and the boar's hostility. The after-each hook
 * clears the world, so each test starts with no entities left over from another test. Players come
 * from the local helper, which joins them to the server's player list so that the running game
 * sees them.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J17: a survival player within 4 blocks is charged and hit; beyond 16 blocks (still inside the
 * 18-block follow range) the boar gives up; a creative player is never targeted; a hit is answered.
 * Boars breed on carrots, and one spares a player holding a carrot.
 */
class WildBoarEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void chargesCloseSurvivalPlayersAndGivesUpBeyondSixteen() {
        WildBoarEntity boar = spawn(ModEntityTypes.WILD_BOAR, 0.5, 64, 0.5);
        ServerPlayer builder = player("builder", 2.5, true);
        ServerPlayer walker = player("walker", 20.5, false);
        // The builder is two blocks away but created with the creative flag set, and the walker is
        // twenty blocks away. Forty ticks pass, and neither player should become the target.
        tick(40);
        assertNull(boar.getTarget(), "neither the creative player nor the far one");

        // At 3.5 blocks the walker is inside the close range. Forty ticks give the boar time to
        // lock on and land at least one hit, which the health check confirms.
        walker.snapTo(boar.getX() + 3.5, 64, boar.getZ(), 0.0F, 0.0F);
        tick(40);
        assertSame(walker, boar.getTarget());
        assertTrue(walker.getHealth() < walker.getMaxHealth(), "the boar hit the player");

        // Twelve blocks is outside the close range but inside sixteen, so the existing target is
        // kept. At seventeen blocks it is lost after two ticks.
        walker.snapTo(boar.getX() + 12.0, 64, boar.getZ(), 0.0F, 0.0F);
        tick(3);
        assertSame(walker, boar.getTarget(), "still chasing within 16 blocks");
        walker.snapTo(boar.getX() + 17.0, 64, boar.getZ(), 0.0F, 0.0F);
        tick(2);
        assertNull(boar.getTarget(), "gave up beyond 16 blocks");

        // Player-attack damage credited to the walker makes the boar retaliate, even though the
        // walker is still seventeen blocks away, farther than a charge would start.
        boar.hurtServer(level, boar.damageSources().playerAttack(walker), 1.0F);
        tick(1);
        assertSame(walker, boar.getTarget(), "hits back");
    }

    @Test
    void breedsOnCarrotsAndSparesAPlayerHoldingOne() {
        // The two boars at z -30.5 are thirty blocks from the farmer, and each is fed one carrot
        // from the stack of two. The guard stands two blocks from the farmer, well inside charge
        // range.
        ServerPlayer farmer = player("farmer", 0.5, false);
        farmer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CARROT, 2));
        spawn(ModEntityTypes.WILD_BOAR, 0.5, 64, -30.5).interact(farmer, InteractionHand.MAIN_HAND);
        spawn(ModEntityTypes.WILD_BOAR, 2.5, 64, -30.5).interact(farmer, InteractionHand.MAIN_HAND);
        WildBoarEntity guard = spawn(ModEntityTypes.WILD_BOAR, 2.5, 64, 0.5);
        // A new one-carrot stack goes into the hand so the farmer holds a carrot for the whole
        // hundred ticks, whatever feeding left in the hand.
        farmer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CARROT));
        tick(100);
        assertNull(guard.getTarget());
        assertEquals(farmer.getMaxHealth(), farmer.getHealth());
        // The box spans x -8 to 10 and z -40 to -20 around the fed pair only. Exactly one baby
        // found there means they bred once.
        assertEquals(1, level.getEntitiesOfClass(WildBoarEntity.class, new AABB(-8, 60, -40, 10, 70, -20), WildBoarEntity::isBaby).size());
    }

    /**
     * Places a player named after the argument at height 64 and z 0.5 at the given x, passes the
     * flag to the game-mode setter, and then adds the player to the server's player list.
     */
    private ServerPlayer player(String name, double x, boolean creative) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.snapTo(x, 64, 0.5, 0.0F, 0.0F);
        player.setGameMode(creative, false);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }
}
