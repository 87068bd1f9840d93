/*
 * Runs a periodic, budgeted spawn pass that adds sharks, orcas and mussels to ocean water near
 * overworld players. tickServer visits every level, but tickWorld acts only in the overworld, only
 * every 200 ticks and only while mob spawning is on. It groups non-spectator players into
 * 128-block regions and works through up to four regions per pass, resuming from a per-level
 * cursor. Each region tries two species in a shared round-robin order, with at most four spawns
 * per pass in total. Position searches sample random columns in loaded chunks only, and per-region
 * caches keep a good water spot, or a failed search, for 600 ticks so later passes can reuse it or
 * skip the search.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.entity.MusselEntity;
import com.melrodex.wildcreatures.entity.OrcaEntity;
import com.melrodex.wildcreatures.entity.SharkEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.QuartPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;

public final class ModWaterCreatureSpawner {

    /**
     * A pass runs only when game time is an exact multiple of this value.
     */
    private static final int INTERVAL_TICKS = 200;

    /**
     * Random offsets span -64..64 on each axis, which is 129 possible values.
     */
    private static final int SEARCH_RADIUS = 64;

    /**
     * Players in the same 128x128 block cell share one region, and only one of them is used as its
     * anchor.
     */
    private static final int REGION_SIZE_BLOCKS = 128;

    private static final int MAX_REGIONS_PER_PASS = 4;

    private static final int MAX_SPECIES_ATTEMPTS_PER_REGION = 2;

    /**
     * Caps the total across all regions in a pass; processRegion is given only the part of this
     * budget still left.
     */
    private static final int MAX_SPAWNS_PER_WORLD_PASS = 4;

    /**
     * This many random columns are tried in a fresh search before a failure is recorded.
     */
    private static final int POSITION_ATTEMPTS = 10;

    private static final long SAMPLE_CACHE_TTL_TICKS = 600L;

    private static final long FAILED_SAMPLE_CACHE_TTL_TICKS = 600L;

    /**
     * Full sweeps of both caches happen at most this often. With a pass every 200 ticks, that is
     * at most every sixth pass.
     */
    private static final long CACHE_PRUNE_INTERVAL_TICKS = 1200L;

    private static final int SPECIES_SHARK = 0;

    private static final int SPECIES_ORCA = 1;

    private static final int SPECIES_MUSSEL = 2;

    /**
     * The species cursor is reduced modulo this count, so it must match the number of species ids
     * above.
     */
    private static final int SPECIES_COUNT = 3;

    /**
     * A distance of 24 blocks, squared to 576 so it can be compared with distanceToSqr.
     */
    private static final double MIN_PLAYER_DISTANCE_SQR = 24.0D * 24.0D;

    /**
     * Each cap is counted in a box around the region's player: 96 blocks for sharks, 128 for orcas
     * and 80 for mussels. The box is around the player, not around the spawn point.
     */
    private static final int MAX_SHARKS_NEAR_PLAYER = 6;

    private static final int MAX_ORCAS_NEAR_PLAYER = 3;

    private static final int MAX_MUSSELS_NEAR_PLAYER = 14;

    /**
     * The WeakHashMap lets a level's state be dropped once nothing else holds that level.
     */
    private static final Map<ServerLevel, WorldState> WORLD_STATES = new WeakHashMap<>();

    private ModWaterCreatureSpawner() {
    }

    public static void tickServer(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            tickWorld(level);
        }
    }

    private static void tickWorld(ServerLevel level) {
        // For example, a pass runs at game time 4000 but not at 4001. Any other dimension is
        // ignored.
        if (level.dimension() != Level.OVERWORLD || level.getGameTime() % INTERVAL_TICKS != 0L
                || !level.getGameRules().get(GameRules.SPAWN_MOBS)) {
            return;
        }

        WildCreaturesConfig config = WildCreaturesConfig.get();
        Map<Long, ServerPlayer> regionRepresentatives = collectPlayerRegions(level);

        // With no eligible players, no state is created and no cache pruning happens.
        if (regionRepresentatives.isEmpty()) {
            return;
        }

        WorldState state = WORLD_STATES.computeIfAbsent(level, ignored -> new WorldState());
        // Pruning runs before any lookups, so stale entries do not build up between passes.
        pruneExpiredSamples(state, level.getGameTime());

        List<RegionTarget> regions = new ArrayList<>(regionRepresentatives.size());
        for (var entry : regionRepresentatives.entrySet()) {
            regions.add(new RegionTarget(entry.getKey(), entry.getValue()));
        }

        int regionCount = Math.min(MAX_REGIONS_PER_PASS, regions.size());
        // floorMod keeps the stored cursor in range when the region count changes. For example,
        // with 6 regions and a cursor of 4, regions 4, 5, 0 and 1 are visited, and the cursor
        // becomes (4+4)%6 = 2.
        int startIndex = Math.floorMod(state.regionCursor, regions.size());
        int spawnedThisPass = 0;

        // The loop also stops early once the spawn budget for the pass is used up.
        for (int i = 0; i < regionCount && spawnedThisPass < MAX_SPAWNS_PER_WORLD_PASS; i++) {
            RegionTarget region = regions.get((startIndex + i) % regions.size());
            spawnedThisPass += processRegion(level, region, state, config, MAX_SPAWNS_PER_WORLD_PASS - spawnedThisPass);
        }

        state.regionCursor = (startIndex + regionCount) % regions.size();
    }

    /**
     * LinkedHashMap keeps insertion order, so the first non-spectator player found in a region
     * becomes its representative. putIfAbsent keeps that first player.
     */
    private static Map<Long, ServerPlayer> collectPlayerRegions(ServerLevel level) {
        Map<Long, ServerPlayer> regions = new LinkedHashMap<>();

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) {
                continue;
            }

            BlockPos pos = player.blockPosition();
            // floorDiv keeps negative coordinates correct: x = -1 falls in region -1, not region
            // 0.
            int regionX = Math.floorDiv(pos.getX(), REGION_SIZE_BLOCKS);
            int regionZ = Math.floorDiv(pos.getZ(), REGION_SIZE_BLOCKS);
            long key = packRegion(regionX, regionZ);
            regions.putIfAbsent(key, player);
        }

        return regions;
    }

    private static int processRegion(ServerLevel level, RegionTarget region, WorldState state,
            WildCreaturesConfig config, int remainingSpawnBudget) {
        int spawned = 0;
        int attemptedSpecies = 0;

        while (attemptedSpecies < MAX_SPECIES_ATTEMPTS_PER_REGION && spawned < remainingSpawnBudget) {
            // The cursor is shared across regions and passes, and it advances even when a species
            // is disabled or fails. For example, a cursor of 0 gives shark then orca for one
            // region, and the next region gets mussel then shark.
            int species = Math.floorMod(state.speciesCursor++, SPECIES_COUNT);
            attemptedSpecies++;

            // A disabled species still uses up one of the region's two attempts.
            if (!isSpeciesEnabled(species, config) || !trySpawnSpecies(level, region, state, species)) {
                continue;
            }

            spawned++;
        }

        return spawned;
    }

    private static boolean isSpeciesEnabled(int species, WildCreaturesConfig config) {
        return switch (species) {
            case SPECIES_SHARK -> config.general.enableSharkNaturalSpawns;
            case SPECIES_ORCA -> config.general.enableOrcaNaturalSpawns;
            case SPECIES_MUSSEL -> config.general.enableMusselNaturalSpawns;
            // Any id outside the three known species counts as disabled.
            default -> false;
        };
    }

    private static boolean trySpawnSpecies(ServerLevel level, RegionTarget region, WorldState state, int species) {
        ServerPlayer player = region.player();
        RandomSource random = level.getRandom();

        return switch (species) {
            case SPECIES_SHARK -> maybeSpawnShark(level, player, region.key(), state, random);
            case SPECIES_ORCA -> maybeSpawnOrca(level, player, region.key(), state, random);
            case SPECIES_MUSSEL -> maybeSpawnMussel(level, player, region.key(), state, random);
            default -> false;
        };
    }

    private static boolean maybeSpawnShark(ServerLevel level, ServerPlayer player, long regionKey, WorldState state,
            RandomSource random) {
        // The species cap is checked first, so the more costly position search is skipped when the
        // area is already full.
        int nearby = level.getEntitiesOfClass(SharkEntity.class, player.getBoundingBox().inflate(96.0D)).size();
        if (nearby >= MAX_SHARKS_NEAR_PLAYER) {
            return false;
        }

        BlockPos pos = findOpenOceanWaterPosition(level, player, regionKey, state, random);
        // The distance check covers every player, not only the representative, because other
        // players may be close to the chosen spot.
        if (pos == null || isTooCloseToPlayer(level, pos)) {
            return false;
        }

        SharkEntity shark = new SharkEntity(ModEntityTypes.SHARK.get(), level);
        // Swimmers are lifted 0.2 blocks above the block floor.
        placeEntity(shark, pos, random, 0.2D);
        // Only an entity the level actually accepts counts toward the spawn budget.
        return level.addFreshEntity(shark);
    }

    private static boolean maybeSpawnOrca(ServerLevel level, ServerPlayer player, long regionKey, WorldState state,
            RandomSource random) {
        int nearby = level.getEntitiesOfClass(OrcaEntity.class, player.getBoundingBox().inflate(128.0D)).size();
        if (nearby >= MAX_ORCAS_NEAR_PLAYER) {
            return false;
        }

        BlockPos pos = findOpenOceanWaterPosition(level, player, regionKey, state, random);
        if (pos == null || isTooCloseToPlayer(level, pos)) {
            return false;
        }

        OrcaEntity orca = new OrcaEntity(ModEntityTypes.ORCA.get(), level);
        placeEntity(orca, pos, random, 0.2D);
        return level.addFreshEntity(orca);
    }

    private static boolean maybeSpawnMussel(ServerLevel level, ServerPlayer player, long regionKey, WorldState state,
            RandomSource random) {
        int nearby = level.getEntitiesOfClass(MusselEntity.class, player.getBoundingBox().inflate(80.0D)).size();
        if (nearby >= MAX_MUSSELS_NEAR_PLAYER) {
            return false;
        }

        BlockPos pos = findOceanSeabedWaterPosition(level, player, regionKey, state, random);
        if (pos == null || isTooCloseToPlayer(level, pos)) {
            return false;
        }

        MusselEntity mussel = new MusselEntity(ModEntityTypes.MUSSEL.get(), level);
        // Mussels are placed with no vertical offset, directly on the water block above the
        // seabed.
        placeEntity(mussel, pos, random, 0.0D);
        return level.addFreshEntity(mussel);
    }

    private static boolean isTooCloseToPlayer(ServerLevel level, BlockPos pos) {
        for (ServerPlayer player : level.players()) {
            if (!player.isSpectator()
                    && player.distanceToSqr(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D) < MIN_PLAYER_DISTANCE_SQR) {
                return true;
            }
        }

        return false;
    }

    /**
     * The previous rotation is set to match the current one, so there is no turn from zero on the
     * first tick. Pitch is always level.
     */
    private static void placeEntity(Entity entity, BlockPos pos, RandomSource random, double yOffset) {
        float yaw = random.nextFloat() * 360.0F;
        entity.setPos(pos.getX() + 0.5D, pos.getY() + yOffset, pos.getZ() + 0.5D);
        entity.setYRot(yaw);
        entity.setXRot(0.0F);
        entity.yRotO = yaw;
        entity.xRotO = 0.0F;
    }

    /**
     * Order of checks: a recent failure returns null at once, then a valid cached spot is reused,
     * and only then are up to ten fresh columns sampled.
     */
    private static BlockPos findOpenOceanWaterPosition(ServerLevel level, ServerPlayer player, long regionKey,
            WorldState state, RandomSource random) {
        SampleCacheKey cacheKey = new SampleCacheKey(regionKey, false);
        if (isFailedSampleCached(state, cacheKey, level.getGameTime())) {
            return null;
        }

        BlockPos cached = getValidCachedSample(level, player, state, cacheKey, false, random);
        if (cached != null) {
            return cached;
        }

        BlockPos origin = player.blockPosition();

        for (int attempt = 0; attempt < POSITION_ATTEMPTS; attempt++) {
            int x = origin.getX() + random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
            int z = origin.getZ() + random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;

            LevelChunk chunk = getLoadedChunk(level, x, z);
            if (chunk == null) {
                continue;
            }

            // x & 15 gives the column inside the chunk, and it works for negative x too: x = -1
            // gives 15.
            int floorY = chunk.getHeight(Heightmap.Types.OCEAN_FLOOR, x & 15, z & 15);
            int minY = floorY + 2;
            // The spawn height must be at least two blocks above the floor and two below sea
            // level. For example, a floor at 40 with sea level 63 gives y in 42..61. A floor at 60
            // gives a minimum of 62, above the maximum of 61, so that column is skipped.
            int maxY = level.getSeaLevel() - 2;
            if (maxY < minY) {
                continue;
            }

            int y = minY + random.nextInt(maxY - minY + 1);
            BlockPos pos = new BlockPos(x, y, z);

            if (isOcean(chunk, pos) && isOpenWater(chunk, pos)) {
                // Success stores the spot for 600 ticks and clears any failure recorded for the
                // same key.
                cacheSample(state, cacheKey, pos, level.getGameTime());
                return pos;
            }
        }

        // If all ten columns fail, this region and search type are skipped until the failure
        // expires.
        cacheFailedSample(state, cacheKey, level.getGameTime());
        return null;
    }

    private static BlockPos findOceanSeabedWaterPosition(ServerLevel level, ServerPlayer player, long regionKey,
            WorldState state, RandomSource random) {
        SampleCacheKey cacheKey = new SampleCacheKey(regionKey, true);
        if (isFailedSampleCached(state, cacheKey, level.getGameTime())) {
            return null;
        }

        BlockPos cached = getValidCachedSample(level, player, state, cacheKey, true, random);
        if (cached != null) {
            return cached;
        }

        BlockPos origin = player.blockPosition();

        for (int attempt = 0; attempt < POSITION_ATTEMPTS; attempt++) {
            int x = origin.getX() + random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
            int z = origin.getZ() + random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;

            LevelChunk chunk = getLoadedChunk(level, x, z);
            if (chunk == null) {
                continue;
            }

            // The heightmap gives the seabed block itself; the water sits on top of it.
            int waterY = chunk.getHeight(Heightmap.Types.OCEAN_FLOOR, x & 15, z & 15) + 1;
            BlockPos pos = new BlockPos(x, waterY, z);

            // The water block must lie directly on a non-water block, and its biome must be tagged
            // as ocean.
            if (isOcean(chunk, pos) && isSeabedWater(chunk, pos)) {
                cacheSample(state, cacheKey, pos, level.getGameTime());
                return pos;
            }
        }

        cacheFailedSample(state, cacheKey, level.getGameTime());
        return null;
    }

    /**
     * A cached spot is used only if it has not expired, lies within 64 blocks of this pass's
     * player and is in a loaded chunk. That player may differ from the one who found the spot.
     */
    private static BlockPos getValidCachedSample(ServerLevel level, ServerPlayer player, WorldState state,
            SampleCacheKey key, boolean seabed, RandomSource random) {
        CachedSample sample = state.samples.get(key);
        // A sample is still usable at exactly its expiry tick, because the check uses a strict
        // less-than.
        if (sample == null || sample.expiresAt() < level.getGameTime()) {
            return null;
        }

        BlockPos pos = sample.pos();
        if (player.distanceToSqr(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D) > 64.0D * 64.0D) {
            return null;
        }

        LevelChunk chunk = getLoadedChunk(level, pos.getX(), pos.getZ());
        if (chunk == null) {
            return null;
        }

        // Only the fluid test is rechecked here, not the biome. A far or unloaded entry is kept,
        // but an entry that is no longer water is removed.
        boolean valid = seabed ? isSeabedWater(chunk, pos) : isOpenWater(chunk, pos);
        if (!valid) {
            state.samples.remove(key);
            return null;
        }

        // Jittering around the cached anchor spreads repeated spawns out, and the anchor itself is
        // the fallback.
        BlockPos nearby = findNearbyCachedPosition(level, pos, seabed, random);
        return nearby != null ? nearby : pos;
    }

    private static BlockPos findNearbyCachedPosition(ServerLevel level, BlockPos anchor, boolean seabed,
            RandomSource random) {
        for (int attempt = 0; attempt < 5; attempt++) {
            // nextInt(25) - 12 gives offsets of -12..12 around the anchor. Five columns are tried.
            int x = anchor.getX() + random.nextInt(25) - 12;
            int z = anchor.getZ() + random.nextInt(25) - 12;

            LevelChunk chunk = getLoadedChunk(level, x, z);
            if (chunk == null) {
                continue;
            }

            int floorY = chunk.getHeight(Heightmap.Types.OCEAN_FLOOR, x & 15, z & 15);

            if (seabed) {
                // The heightmap gives the seabed block itself, so the candidate is one block above
                // it.
                BlockPos candidate = new BlockPos(x, floorY + 1, z);
                if (isOcean(chunk, candidate) && isSeabedWater(chunk, candidate)) {
                    return candidate;
                }
            } else {
                int minY = floorY + 2;
                int maxY = level.getSeaLevel() - 2;
                if (maxY < minY) {
                    continue;
                }

                int y = minY + random.nextInt(maxY - minY + 1);
                BlockPos candidate = new BlockPos(x, y, z);

                if (isOcean(chunk, candidate) && isOpenWater(chunk, candidate)) {
                    return candidate;
                }
            }
        }

        return null;
    }

    private static void cacheSample(WorldState state, SampleCacheKey key, BlockPos pos, long gameTime) {
        // immutable() stores a fixed copy, so the cached position cannot change after it is saved.
        state.samples.put(key, new CachedSample(pos.immutable(), gameTime + SAMPLE_CACHE_TTL_TICKS));
        state.failedSamples.remove(key);
    }

    private static boolean isFailedSampleCached(WorldState state, SampleCacheKey key, long gameTime) {
        Long retryAt = state.failedSamples.get(key);
        if (retryAt == null) {
            return false;
        }

        // Once the retry time is reached, the entry is removed and the search runs again at that
        // very tick.
        if (retryAt <= gameTime) {
            state.failedSamples.remove(key);
            return false;
        }

        return true;
    }

    private static void cacheFailedSample(WorldState state, SampleCacheKey key, long gameTime) {
        state.failedSamples.put(key, gameTime + FAILED_SAMPLE_CACHE_TTL_TICKS);
    }

    private static void pruneExpiredSamples(WorldState state, long gameTime) {
        // lastCachePruneTick starts at zero, so the first sweep happens once game time reaches
        // 1200.
        if (gameTime - state.lastCachePruneTick < CACHE_PRUNE_INTERVAL_TICKS) {
            return;
        }

        // These tests match the lookup checks: samples expire when strictly past their time, and
        // failures end at their retry time.
        state.samples.entrySet().removeIf(entry -> entry.getValue().expiresAt() < gameTime);
        state.failedSamples.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
        state.lastCachePruneTick = gameTime;
    }

    private static LevelChunk getLoadedChunk(ServerLevel level, int blockX, int blockZ) {
        // getChunkNow returns null for a chunk that is not loaded, so sampling never loads or
        // generates chunks. The shift by 4 turns block coordinates into chunk coordinates.
        return level.getChunkSource().getChunkNow(blockX >> 4, blockZ >> 4);
    }

    private static boolean isOcean(LevelChunk chunk, BlockPos pos) {
        // Biomes are stored in 4-block cells, so the position is converted to quart coordinates
        // first.
        return chunk.getNoiseBiome(
                QuartPos.fromBlock(pos.getX()),
                QuartPos.fromBlock(pos.getY()),
                QuartPos.fromBlock(pos.getZ())
        ).is(BiomeTags.IS_OCEAN);
    }

    private static boolean isOpenWater(LevelChunk chunk, BlockPos pos) {
        // Open water needs water in the block and in the blocks directly above and below it.
        return isWater(chunk, pos) && isWater(chunk, pos.above()) && isWater(chunk, pos.below());
    }

    private static boolean isSeabedWater(LevelChunk chunk, BlockPos pos) {
        return isWater(chunk, pos) && !isWater(chunk, pos.below());
    }

    private static boolean isWater(LevelChunk chunk, BlockPos pos) {
        // The fluid state is checked, so waterlogged blocks count as water too.
        return chunk.getFluidState(pos).is(FluidTags.WATER);
    }

    private static long packRegion(int regionX, int regionZ) {
        // X goes in the high 32 bits. Z is masked so its sign does not spread into X: (1, -1)
        // packs to 0x00000001FFFFFFFF.
        return ((long) regionX << 32) ^ (regionZ & 0xFFFFFFFFL);
    }

    /**
     * A region key paired with the player used as its search origin.
     */
    private record RegionTarget(long key, ServerPlayer player) {
    }

    /**
     * Open-water and seabed searches for the same region get separate cache entries.
     */
    private record SampleCacheKey(long regionKey, boolean seabed) {
    }

    private record CachedSample(BlockPos pos, long expiresAt) {
    }

    private static final class WorldState {
        /**
         * Holds at most one good spot per region and search type, each with its expiry tick.
         */
        private final Map<SampleCacheKey, CachedSample> samples = new HashMap<>();
        /**
         * Holds the tick at which a failed search may run again.
         */
        private final Map<SampleCacheKey, Long> failedSamples = new HashMap<>();
        /**
         * Holds the index of the next region to visit, kept modulo the region count from the last
         * pass.
         */
        private int regionCursor;
        /**
         * Grows without bound and is reduced with floorMod each time, so overflow still gives a
         * valid index.
         */
        private int speciesCursor;
        private long lastCachePruneTick;
    }
}
