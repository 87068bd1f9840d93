// Stand-in for Minecraft's Level: a world kept in plain maps (blocks and fluids by position, block
// entities, biomes by column, entities in a list) with the queries the mod makes; setting a block
// updates its neighbours' shapes. No real generation.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class Level implements LevelReader, ScheduledTickAccess {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.<Level>createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", "dimension")),
            Identifier.fromNamespaceAndPath("minecraft", "overworld"));

    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;
    private static final int SEA_LEVEL = 63;

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final WorldBorder worldBorder = new WorldBorder();
    protected final RandomSource random = RandomSource.create();
    // Non-air blocks (water is a block too), per column (packed x/z) and then by y
    protected final Map<Long, TreeMap<Integer, BlockState>> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    // Biomes per 4x4 column (packed quart x/z)
    protected final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<SoundEvent> soundsPlayed = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    private static long column(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> col = blocks.get(column(pos.getX(), pos.getZ()));
        BlockState state = col == null ? null : col.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    // Sets the block. A new block gets its block entity (if it makes one) and loses the old one's;
    // then each of the six neighbours is told of the change and takes the state it returns.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        long key = column(pos.getX(), pos.getZ());
        if (state.isAir()) {
            TreeMap<Integer, BlockState> col = blocks.get(key);
            if (col != null) {
                col.remove(pos.getY());
            }
        } else {
            blocks.computeIfAbsent(key, k -> new TreeMap<>()).put(pos.getY(), state);
        }
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            BlockEntity entity = state.getBlock() instanceof EntityBlock block ? block.newBlockEntity(pos.immutable(), state) : null;
            if (entity != null) {
                blockEntities.put(pos.immutable(), entity);
            }
        }
        if (!old.equals(state)) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighbor = getBlockState(neighborPos);
                BlockState updated = neighbor.updateShape(this, this, neighborPos, direction.getOpposite(), pos, state, random);
                if (!updated.equals(neighbor)) {
                    setBlock(neighborPos, updated, flags);
                }
            }
        }
        return true;
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.get(column(pos.getX() >> 2, pos.getZ() >> 2));
    }

    // Sets the biome of the 4x4 column that holds x, z.
    public void setBiome(int x, int z, Holder<Biome> biome) {
        biomes.put(column(x >> 2, z >> 2), biome);
    }

    // A chunk is present (loaded) where the world has biomes, i.e. inside the world that was made.
    @Override
    public boolean hasChunkAt(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return biomes.containsKey(column(chunkX << 2, chunkZ << 2));
    }

    public int getMaxY() {
        return MAX_Y;
    }

    @Override
    public int getSeaLevel() {
        return SEA_LEVEL;
    }

    // The first free y above the top block of that heightmap: blocks that stop motion, and fluids
    // too for the motion-blocking kinds (not for OCEAN_FLOOR). Blocks without collision don't count.
    public int getHeight(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = blocks.get(column(x, z));
        if (col != null) {
            for (Map.Entry<Integer, BlockState> entry : col.descendingMap().entrySet()) {
                if (entry.getValue().blocksMotion() || type.countsFluids() && entry.getValue().liquid()) {
                    return entry.getKey() + 1;
                }
            }
        }
        return MIN_Y;
    }

    // Open sky: no solid block anywhere above the position (water lets the sky through).
    public boolean canSeeSky(BlockPos pos) {
        TreeMap<Integer, BlockState> col = blocks.get(column(pos.getX(), pos.getZ()));
        return col == null || col.tailMap(pos.getY(), false).values().stream().allMatch(BlockState::liquid);
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return canSeeSky(pos) ? 15 : 0;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    // One tick: time moves on and every entity still in the level ticks once.
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isAlive()) {
                entity.tick();
            }
        }
        entities.removeIf(entity -> !entity.isAlive());
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public List<SoundEvent> getSoundsPlayed() {
        return soundsPlayed;
    }

    public boolean isDarkOutside() {
        long time = dayTime % 24000L;
        return time >= 13000L && time < 23000L;
    }

    public boolean isBrightOutside() {
        return !isDarkOutside();
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // A negative distance means no limit.
    public @Nullable Player getNearestPlayer(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        Player nearest = null;
        double best = 0;
        for (Entity entity : entities) {
            if (entity instanceof Player player && (filter == null || filter.test(player))) {
                double d = player.distanceToSqr(x, y, z);
                if ((distance < 0 || d < distance * distance) && (nearest == null || d < best)) {
                    nearest = player;
                    best = d;
                }
            }
        }
        return nearest;
    }

    // skipCreativeAndSpectator leaves out players in creative or spectator mode.
    public @Nullable Player getNearestPlayer(double x, double y, double z, double distance, boolean skipCreativeAndSpectator) {
        return getNearestPlayer(x, y, z, distance, entity -> !skipCreativeAndSpectator
                || !((Player) entity).isCreative() && !((Player) entity).isSpectator());
    }

    public @Nullable Player getNearestPlayer(Entity entity, double distance) {
        return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, false);
    }

    @Override
    public boolean isUnobstructed(Entity entity) {
        return true;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(sound);
    }

    public void gameEvent(GameEvent event, Vec3 pos, GameEvent.Context context) {
    }
}
