/*
 * Checks a snake's poison and cooldown against a survival player, and uses two more snakes to
 * check its choice of prey. Every mob made by the local spawn helper is seeded with 20. All three
 * snakes run on the same ticks, so the hunts go on while the poison phase is checked.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J20: the snake poisons a target in reach, and not again before its 45-tick venom cooldown; it
 * hunts a chicken or a rabbit, passing over a deer that is nearer, and after the kill the next
 * prey; it gives up a player beyond 10 blocks.
 */
class SnakeEntityTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void poisonsWithCooldownAndHuntsSmallPrey() {
        SnakeEntity snake = spawn(ModEntityTypes.SNAKE.get(), 0.5, 0.5);
        // One block from the snake, so one tick is enough for the first dose.
        ServerPlayer player = player("hiker", 1.5, 64, 0.5);
        SnakeEntity chickenHunter = spawn(ModEntityTypes.SNAKE.get(), 0.5, 20.5);
        Mob chicken = spawn(EntityTypes.CHICKEN, 3.5, 20.5);
        SnakeEntity rabbitHunter = spawn(ModEntityTypes.SNAKE.get(), 0.5, -20.5);
        spawn(ModEntityTypes.DEER.get(), 2.0, -20.5);
        // The deer is 1.5 blocks from this hunter and the rabbit 4 blocks, so picking the rabbit
        // shows the nearer deer is passed over.
        Mob rabbit = spawn(EntityTypes.RABBIT, 0.5, -16.5);

        tick(1);
        // removeEffect both asserts the dose and clears it, so later checks see only a new one.
        assertTrue(player.removeEffect(MobEffects.POISON), "poisoned at once");
        tick(40);
        assertFalse(player.hasEffect(MobEffects.POISON), "not again within the cooldown");
        tick(5);
        // No poison for 40 ticks, then a dose within 5 more, so the repeat lands between 41 and 45
        // ticks after the first check.
        assertTrue(player.hasEffect(MobEffects.POISON), "again once the cooldown is over");

        assertSame(rabbit, rabbitHunter.getTarget());
        // Moved 11 blocks east, past the 10-block limit.
        player.snapTo(snake.getX() + 11.0, 64, snake.getZ(), 0.0F, 0.0F);
        for (int i = 0; i < 200 && chicken.isAlive(); i++) {
            tick(1);
        }
        assertNull(snake.getTarget(), "gave up the player beyond 10 blocks");
        // A frog three blocks from the hunter must become its target within 40 ticks.
        Mob frog = spawn(EntityTypes.FROG, chickenHunter.getX() + 3.0, chickenHunter.getZ());
        for (int i = 0; i < 40 && chickenHunter.getTarget() != frog; i++) {
            tick(1);
        }
        assertSame(frog, chickenHunter.getTarget(), "the next prey after the chicken");
    }

    private <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.create(level, EntitySpawnReason.SPAWN_EGG);
        mob.snapTo(x, 64, z, 0.0F, 0.0F);
        mob.getRandom().setSeed(20L);
        level.addFreshEntity(mob);
        return mob;
    }
}
