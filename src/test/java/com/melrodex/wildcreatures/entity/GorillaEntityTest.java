/*
 * Checks the gorilla's warning chest beat, rage and idle chest beat, reading the animation clip
 * through `clip` after each tick. A player 5 blocks away must be targeted on the first tick with
 * the chest-beat clip and sound and no damage. The beat's length is then counted tick by tick.
 * After it the gorilla must hurt the player, run at raised speed, and drop the target beyond 18
 * blocks. A second gorilla with no target must beat its chest on its own within 1500 ticks.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.clip;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J25: a survival player coming close (NORMAL) gets a warning chest beat (the synched flag the
 * animation reads, the beat sound) and no hit; when it ends the gorilla rages at that player
 * (faster, on it, hitting) until it is beyond 18 blocks. Without a target a gorilla beats its chest
 * now and then.
 */
class GorillaEntityTest {
    /**
     * The clip name with the common animation prefix removed, which is the form `clip` returns.
     */
    private static final String CHEST_BEAT = "gorilla.chest_beat";
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void warnsWithAChestBeatThenRagesAndBeatsIdly() {
        GorillaEntity gorilla = gorilla(0.5);
        // The player starts 5 blocks east of the gorilla at x 56.5.
        ServerPlayer player = player("explorer", 61.5, 64, 0.5);
        // Clearing the record first means the sound check sees only what the next tick plays.
        level.getSoundsPlayed().clear();
        server.tick();
        assertSame(player, gorilla.getTarget());
        assertEquals(CHEST_BEAT, clip(gorilla));
        assertTrue(level.getSoundsPlayed().contains(WildCreatureVanillaSounds.gorillaChestBeat()));

        int ticks = 0;
        // The first beat tick already ran above. The loop counts each further tick while the clip
        // remains the chest beat, so a beat lasting D ticks ends with ticks equal to D - 1.
        while (clip(gorilla).equals(CHEST_BEAT) && ticks++ < 100) {
            assertEquals(player.getMaxHealth(), player.getHealth(), "no hit during the warning beat");
            server.tick();
        }
        assertEquals(WildCreaturesConfig.get().behavior.gorillaChestBeatDurationTicks - 1, ticks);
        assertSame(player, gorilla.getTarget());
        tick(30);
        assertTrue(player.getHealth() < player.getMaxHealth());
        // The base speed must equal the configured speed times the rage multiplier, within 1e-9.
        assertEquals(WildCreaturesConfig.get().stats.gorillaMovementSpeed * WildCreaturesConfig.get().behavior.gorillaRageSpeedMultiplier,
                gorilla.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue(), 1.0E-9, "enraged");
        // 19 blocks east is just past the 18-block limit.
        player.snapTo(gorilla.getX() + 19.0, 64, gorilla.getZ(), 0.0F, 0.0F);
        server.tick();
        assertNull(gorilla.getTarget(), "gave up the player beyond 18 blocks");

        // Placed 30 blocks along z from the first gorilla, with no player nearby to target.
        GorillaEntity idle = gorilla(30.5);
        ticks = 0;
        // Stops on the first tick the idle gorilla shows the chest-beat clip, up to 1500 ticks.
        while (!clip(idle).equals(CHEST_BEAT) && ticks++ < 1500) {
            server.tick();
        }
        assertTrue(ticks < 1500 && idle.getTarget() == null, "an idle chest beat");
    }

    /**
     * Every gorilla stands at x 56.5 and differs only in z. Each uses seed 25, so its idle timing
     * repeats between runs.
     */
    private GorillaEntity gorilla(double z) {
        GorillaEntity gorilla = ModEntityTypes.GORILLA.get().create(level, EntitySpawnReason.SPAWN_EGG);
        gorilla.snapTo(56.5, 64, z, 0.0F, 0.0F);
        gorilla.getRandom().setSeed(25L);
        level.addFreshEntity(gorilla);
        return gorilla;
    }
}
