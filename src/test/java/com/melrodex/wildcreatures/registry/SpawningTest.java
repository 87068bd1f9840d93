/*
 * Tests natural spawning on the shared server's overworld in three parts: biome spawn lists built
 * from the config, the placement rules for single positions, and the water-creature spawner
 * running while a player stands on the beach. Biome lookups go through the server's biome
 * registry, and spawnsAt combines the position check with the spawn rules. After each test, clean
 * empties the world and turns mob spawning back off, so neither creatures nor the game rule carry
 * over into the next test.
 */
package com.melrodex.wildcreatures.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.entity.MusselEntity;
import com.melrodex.wildcreatures.entity.OrcaEntity;
import com.melrodex.wildcreatures.entity.SharkEntity;
import com.melrodex.wildcreatures.entity.CreatureFixtures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J09–J11: biome spawn lists, spawn placement rules and the water-creature spawner, in the host's
 * world (ocean x -96..-49, beach -48..-33, river -32..-17 with banks, plains around x 0).
 */
class SpawningTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
        // The ocean spawner test switches SPAWN_MOBS on, so it is switched off again here.
        level.getGameRules().set(GameRules.SPAWN_MOBS, false);
    }

    private Holder<Biome> biome(String id) {
        // An unknown biome id makes the test fail through orElseThrow rather than return null.
        return server.biomes.get(Identifier.parse(id)).orElseThrow();
    }

    private boolean lists(String biome, EntityType<?> type) {
        // Only the type's own mob category is searched, so an entry filed under another category
        // would not count.
        return biome(biome).value().getMobSettings().getMobs(type.getCategory()).unwrap().stream().anyMatch(entry -> entry.value().type() == type);
    }

    @Test
    void biomeSpawnListsFollowTheConfig() {
        List<Weighted<MobSpawnSettings.SpawnerData>> forest = biome("minecraft:forest").value().getMobSettings().getMobs(MobCategory.CREATURE).unwrap();
        Weighted<MobSpawnSettings.SpawnerData> deer = forest.stream().filter(entry -> entry.value().type() == ModEntityTypes.DEER.get()).findFirst().orElseThrow();
        WildCreaturesConfig.Spawns spawns = WildCreaturesConfig.get().spawns;
        // The expected weight is the config weight times the global multiplier, rounded to the
        // nearest integer; for example, 8 × 1.5 gives 12. The cast is needed because Math.round
        // returns a long for a double.
        assertEquals((int) Math.round(spawns.deerForestSpawnWeight * spawns.globalSpawnWeightMultiplier), deer.weight());
        assertEquals(spawns.deerForestMinGroupSize, deer.value().minCount());

        // The config is a shared singleton, and the finally block restores the flag so that later
        // tests still see deer spawns enabled.
        WildCreaturesConfig.get().general.enableDeerNaturalSpawns = false;
        try {
            assertTrue(SpawnDefinitions.build().stream().noneMatch(entry -> entry.entityType() == ModEntityTypes.DEER.get()));
        } finally {
            WildCreaturesConfig.get().general.enableDeerNaturalSpawns = true;
        }
        // Without Season System butterflies keep to the flower and plains biomes.
        assertTrue(lists("minecraft:plains", ModEntityTypes.BUTTERFLY.get()) && !lists("minecraft:forest", ModEntityTypes.BUTTERFLY.get()));
        // Biomes O' Plenty isn't loaded here: its biomes don't exist and its tags take no part.
        assertTrue(server.biomes.get(Identifier.parse("biomesoplenty:bayou")).isEmpty());
        // An entry may name its biomes without a tag, so the null check has to come before the tag
        // is read.
        assertTrue(SpawnDefinitions.build().stream().noneMatch(entry -> entry.biomes().tag() != null
                && entry.biomes().tag().location().getPath().startsWith("biomesoplenty/")));
    }

    private boolean spawnsAt(EntityType<?> type, BlockPos pos) {
        // Both checks must pass: whether the position suits the type's placement, and the type's
        // spawn rules with a natural reason, which draw on the level's random.
        return SpawnPlacements.isSpawnPositionOk(type, level, pos)
                && SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, level.getRandom());
    }

    @Test
    void spawnPlacementRules() {
        BlockPos oceanWater = new BlockPos(-70, 55, 0);
        BlockPos oceanFloorWater = new BlockPos(-70, 45, 0);
        BlockPos plainsGround = new BlockPos(0, 64, 0);
        BlockPos midAir = new BlockPos(0, 80, 0);

        assertTrue(spawnsAt(ModEntityTypes.SHARK.get(), oceanWater));
        assertFalse(spawnsAt(ModEntityTypes.SHARK.get(), plainsGround));
        assertTrue(spawnsAt(ModEntityTypes.DEER.get(), plainsGround));
        assertFalse(spawnsAt(ModEntityTypes.DEER.get(), oceanWater));
        assertTrue(spawnsAt(ModEntityTypes.CRAB.get(), oceanFloorWater));
        // Crabs may spawn both on the ocean floor and on dry ground, but not in open air.
        assertTrue(spawnsAt(ModEntityTypes.CRAB.get(), plainsGround));
        assertFalse(spawnsAt(ModEntityTypes.CRAB.get(), midAir));

        // In the day cycle, 18000 is midnight and 6000 is noon, so fireflies are allowed only at
        // night.
        level.setDayTime(18000L);
        assertTrue(spawnsAt(ModEntityTypes.FIREFLY.get(), plainsGround));
        level.setDayTime(6000L);
        assertFalse(spawnsAt(ModEntityTypes.FIREFLY.get(), plainsGround));
    }

    private ServerPlayer playerOnTheBeach() {
        ServerPlayer player = new ServerPlayer(server, level, "swimmer");
        // x -40.5 lies in the beach band (-48..-33); the .5 puts the player at the centre of the
        // block.
        player.snapTo(-40.5, 64.0, 0.5, 0.0F, 0.0F);
        // The player joins the player list so that the spawner counts it when it looks for
        // players.
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    private List<Entity> waterCreatures() {
        // Only sharks, orcas and mussels count as water creatures here.
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof SharkEntity || entity instanceof OrcaEntity || entity instanceof MusselEntity)
                .toList();
    }

    /** Runs that many of the spawner's passes; each creature they add is at least 24 blocks from the player. */
    private void passes(int count, ServerPlayer player) {
        while (count > 0) {
            server.tick();
            // A tick after which the game time is a multiple of 200 counts as one spawner pass.
            if (level.getGameTime() % 200 == 0) {
                count--;
                for (Entity entity : waterCreatures()) {
                    // A tickCount of 0 means the creature appeared during this tick; 24 × 24 = 576
                    // is the squared minimum distance.
                    if (entity.tickCount == 0) {
                        assertTrue(entity.distanceToSqr(player) >= 24 * 24, entity + " spawned too close");
                    }
                }
            }
        }
    }

    private long sharks() {
        return waterCreatures().stream().filter(entity -> entity instanceof SharkEntity).count();
    }

    @Test
    void waterCreaturesSpawnNearPlayersInTheOceanWithinTheirCaps() {
        level.getGameRules().set(GameRules.SPAWN_MOBS, true);
        // The spawner draws on the level's random.
        level.getRandom().setSeed(11L);
        ServerPlayer player = playerOnTheBeach();
        // Six passes take up to 1200 ticks, which gives the seeded spawner enough chances to add
        // both a shark and a mussel.
        passes(6, player);
        List<Entity> spawned = waterCreatures();
        assertTrue(sharks() > 0 && spawned.stream().anyMatch(entity -> entity instanceof MusselEntity), spawned.toString());

        // With six sharks around the player no more come.
        while (sharks() < 6) {
            // Sharks are added in the ocean at x -80.5 until the count reaches six, counting any
            // the spawner has already added.
            CreatureFixtures.spawn(ModEntityTypes.SHARK, -80.5, 55, 0.5);
        }
        passes(3, player);
        // The count must still be exactly six after three more passes, so the cap kept the spawner
        // from adding more sharks.
        assertEquals(6, sharks());
    }

    @Test
    void noWaterCreaturesWithMobSpawningOff() {
        // The rule is set explicitly, so this test does not rely on the state clean left behind.
        level.getGameRules().set(GameRules.SPAWN_MOBS, false);
        playerOnTheBeach();

        // 200 ticks hold one of the spawner's turns.
        for (int i = 0; i < 200; i++) {
            server.tick();
        }

        assertEquals(List.of(), waterCreatures());
    }
}
