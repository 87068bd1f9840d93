/*
 * Kills batches of bears with a chosen damage source and counts the bear head items left in the
 * world afterwards. The helper takes one seed per bear from a fixed generator and clears the world
 * after counting. Each batch therefore starts from an empty world, and its result does not depend
 * on earlier batches.
 */
package com.melrodex.wildcreatures.loot;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.entity.BearEntity;
import com.melrodex.wildcreatures.registry.ModBlocks;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J38: a charged creeper's kill always drops the head, a player's kill 1 time in 40, a baby's death never. */
class HeadDropsTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void chargedCreeperAlwaysPlayerOneInFortyBabyNever() {
        // This creeper is never added to the level; it is only the source and cause of the blast.
        // Powering it after the first batch lets the same damage source stand for a charged
        // creeper's kill.
        Creeper creeper = EntityTypes.CREEPER.create(level, EntitySpawnReason.NATURAL);
        DamageSource blast = creeper.damageSources().explosion(creeper, creeper);
        assertEquals(0, headsAfter(1, blast, false));
        creeper.setPowered(true);
        assertEquals(1, headsAfter(1, blast, false));
        assertEquals(0, headsAfter(1, blast, true));

        ServerPlayer hunter = player("hunter", 0.5, 64, 10.5);
        int heads = headsAfter(800, hunter.damageSources().playerAttack(hunter), false);
        // At 1 in 40, 800 kills give 20 heads on average. The window from 8 to 32 allows for
        // chance but fails a rate far from 1 in 40.
        assertTrue(heads >= 8 && heads <= 32, heads + " heads of 800");
    }

    /** Kills that many bears (adults or babies; randoms seeded) with the damage; the bear heads they leave. */
    private int headsAfter(int kills, DamageSource source, boolean babies) {
        // One generator with a fixed seed hands each bear its own seed. The bears roll differently
        // from each other, but every run sees the same rolls.
        RandomSource seeds = RandomSource.create(38L);
        for (int i = 0; i < kills; i++) {
            // i % 20 spreads the bears over 20 x positions, which later kills reuse; each bear is
            // killed right after it spawns.
            BearEntity bear = spawn(ModEntityTypes.BEAR, 0.5 + i % 20, 64, 0.5);
            bear.setBaby(babies);
            bear.getRandom().setSeed(seeds.nextInt(1 << 30));
            // 1000 damage kills a bear in one hit, so each death is credited to the given source
            // and its loot drops immediately.
            bear.hurtServer(level, source, 1000.0F);
        }
        int heads = (int) level.getAllEntities().stream().filter(entity -> entity instanceof ItemEntity item
                && item.getItem().is(ModBlocks.BEAR_HEAD.get().asItem())).count();
        // The world is cleared here as well, not only after the test, so one batch's count never
        // includes heads from the batch before it.
        TestServer.clearWorld();
        return heads;
    }
}
