// Stand-in for Minecraft's ServerLevel: the server's level, adding its players, game rules, chunk
// source and structures to Level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final GameRules gameRules = new GameRules();
    private final ChunkSource chunkSource = new ChunkSource(this);
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    /**
     * Adds only the entity itself, unlike Minecraft's, which also adds each of its passengers.
     */
    public boolean addFreshEntityWithPassengers(Entity entity) {
        return addFreshEntity(entity);
    }
}
