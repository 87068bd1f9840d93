// Stand-in for Minecraft's DedicatedServer: the server the host starts, with its biomes, the creative
// tab contents and client renderers gathered at start, and a small fixed overworld.
package net.minecraft.server.dedicated;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class DedicatedServer extends MinecraftServer {
    // The world is strips of biomes side by side along x, 96 blocks deep along z, around x = 0.
    private static final int MIN_Z = -48;
    private static final int MAX_Z = 47;
    // Every column is solid from here up to its floor.
    private static final int BOTTOM = 42;

    public final Registry<Biome> biomes = new Registry<>(Registries.BIOME);
    public final Registry<MapCodec<? extends BiomeModifier>> biomeModifierSerializers = new Registry<>(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);
    public final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> creativeTabContents = new LinkedHashMap<>();
    // On the client dist: the renderer built for each entity type and block entity type.
    public final Map<EntityType<?>, Object> entityRenderers = new LinkedHashMap<>();
    public final Map<BlockEntityType<?>, Object> blockEntityRenderers = new LinkedHashMap<>();

    // West to east: ocean, beach, river (with sand banks), plains (the spawn), forest, desert,
    // jungle, savanna. The beach's shore by the ocean and the river banks are level with the water.
    public void makeWorld() {
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        levels.add(level);
        int sea = level.getSeaLevel();
        strip(level, -96, -49, "ocean", Blocks.SAND, 44);
        strip(level, -48, -47, "beach", Blocks.SAND, sea - 1);
        strip(level, -46, -33, "beach", Blocks.SAND, sea);
        strip(level, -32, -31, "river", Blocks.SAND, sea - 1);
        strip(level, -30, -19, "river", Blocks.SAND, 56);
        strip(level, -18, -17, "river", Blocks.SAND, sea - 1);
        strip(level, -16, 15, "plains", Blocks.GRASS_BLOCK, sea);
        strip(level, 16, 31, "forest", Blocks.GRASS_BLOCK, sea);
        strip(level, 32, 47, "desert", Blocks.SAND, sea);
        strip(level, 48, 63, "jungle", Blocks.GRASS_BLOCK, sea);
        strip(level, 64, 79, "savanna", Blocks.GRASS_BLOCK, sea);
        spawnPosition = new Vec3(0.5, sea + 1, 0.5);
    }

    // Stone from the common bottom up to the top block at floorY; water fills up to sea level where
    // the floor is lower.
    private void strip(ServerLevel level, int minX, int maxX, String biome, Block top, int floorY) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = MIN_Z; z <= MAX_Z; z++) {
                level.setBiome(x, z, biomes.get(Identifier.fromNamespaceAndPath("minecraft", biome)).orElseThrow());
                for (int y = BOTTOM; y < floorY; y++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                }
                level.setBlock(new BlockPos(x, floorY, z), top.defaultBlockState(), Block.UPDATE_ALL);
                for (int y = floorY + 1; y < level.getSeaLevel(); y++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }
}
