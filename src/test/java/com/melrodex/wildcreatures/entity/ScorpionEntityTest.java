/*
 * Checks one scorpion stinging a survival player, its venom cooldown, and its giving up of a far
 * player. A second scorpion hunts a chicken and then a rabbit. Both scorpions run on the same
 * server ticks, so the hunter's chase goes on during the sting phase. The local spawn helper seeds
 * every mob it makes with 21, prey included.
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

import net.minecraft.server.dedicated.DedicatedServer;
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
 * J21: a scorpion goes for a survival player within 4 blocks and stings it with poison, not again
 * within its 45-tick venom cooldown, and gives it up beyond 10 blocks; another hunts a chicken, then
 * the next prey.
 */
class ScorpionEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void stingsPlayersWithCooldownAndHuntsSmallPrey() {
        ScorpionEntity scorpion = spawn(ModEntityTypes.SCORPION.get(), 36.5, 0.5);
        // Placed 3.5 blocks east of the scorpion, inside its 4-block range.
        ServerPlayer player = player("nomad", 40.0, 64, 0.5);
        ScorpionEntity hunter = spawn(ModEntityTypes.SCORPION.get(), 36.5, 20.5);
        Mob chicken = spawn(EntityTypes.CHICKEN, 39.5, 20.5);

        int ticks = 0;
        while (!player.hasEffect(MobEffects.POISON) && ticks++ < 60) {
            server.tick();
        }
        assertSame(player, scorpion.getTarget());
        // removeEffect returns true only if poison was present. It also clears the poison, so the
        // next checks see only a new sting.
        assertTrue(player.removeEffect(MobEffects.POISON), "stung once it reached the player");
        tick(44);
        assertFalse(player.hasEffect(MobEffects.POISON), "not again within the cooldown");
        tick(1);
        // After 44 clear ticks, a sting comes on the 45th, so the repeat lands 45 ticks after the
        // first sting.
        assertTrue(player.hasEffect(MobEffects.POISON), "again once the cooldown is over");
        assertSame(chicken, hunter.getTarget());
        // Moved 11 blocks east, past the 10-block limit.
        player.snapTo(scorpion.getX() + 11.0, 64, scorpion.getZ(), 0.0F, 0.0F);
        // Waits up to 200 ticks for the chicken to die. The same ticks give the scorpion time to
        // drop the player.
        for (int i = 0; i < 200 && chicken.isAlive(); i++) {
            server.tick();
        }
        assertNull(scorpion.getTarget(), "gave up the player beyond 10 blocks");
        // Placed three blocks east of wherever the hunter ended up.
        Mob rabbit = spawn(EntityTypes.RABBIT, hunter.getX() + 3.0, hunter.getZ());
        for (int i = 0; i < 40 && hunter.getTarget() != rabbit; i++) {
            server.tick();
        }
        assertSame(rabbit, hunter.getTarget(), "the next prey after the chicken");
    }

    private <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.create(level, EntitySpawnReason.SPAWN_EGG);
        mob.snapTo(x, 64, z, 0.0F, 0.0F);
        mob.getRandom().setSeed(21L);
        level.addFreshEntity(mob);
        return mob;
    }
}
