// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, each a plain Block with its id, a dispenser,
// and a flower (no collision) for the flowers tag.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block WATER = new LiquidBlock(Fluids.WATER, properties("water"));
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final DispenserBlock DISPENSER = new DispenserBlock(properties("dispenser"));
    public static final Block DIRT = register("dirt");
    public static final Block COARSE_DIRT = register("coarse_dirt");
    public static final Block ROOTED_DIRT = register("rooted_dirt");
    public static final Block PODZOL = register("podzol");
    public static final Block MOSS_BLOCK = register("moss_block");
    public static final Block MUD = register("mud");
    public static final Block CLAY = register("clay");
    public static final Block GRAVEL = register("gravel");
    public static final Block SAND = register("sand");
    public static final Block RED_SAND = register("red_sand");
    public static final Block SANDSTONE = register("sandstone");
    public static final Block TERRACOTTA = register("terracotta");
    /**
     * Minecraft has one field per colour, such as WHITE_TERRACOTTA; here pick builds a colour's
     * block on first request and caches it, so later calls return the same Block.
     */
    public static final Dyed DYED_TERRACOTTA = new Dyed("terracotta");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block SPRUCE_LOG = register("spruce_log");
    public static final Block BIRCH_LOG = register("birch_log");
    public static final Block DARK_OAK_LOG = register("dark_oak_log");
    public static final Block JUNGLE_LOG = register("jungle_log");
    public static final Block BAMBOO_BLOCK = register("bamboo_block");
    public static final Block BAMBOO_SAPLING = register("bamboo_sapling");
    public static final Block MANGROVE_ROOTS = register("mangrove_roots");
    public static final Block MUDDY_MANGROVE_ROOTS = register("muddy_mangrove_roots");
    public static final Block POPPY = new Block(properties("poppy").noCollision());

    private Blocks() {
    }

    /**
     * Unlike Minecraft's Blocks.register, nothing is added to a block registry here; the Block is
     * only constructed.
     */
    private static Block register(String name) {
        return new Block(properties(name));
    }

    private static BlockBehaviour.Properties properties(String name) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", name)));
    }

    // One block per dye colour, named "<colour>_<base>".
    public static final class Dyed {
        private final String base;
        private final Map<DyeColor, Block> blocks = new EnumMap<>(DyeColor.class);

        private Dyed(String base) {
            this.base = base;
        }

        public synchronized Block pick(DyeColor color) {
            return blocks.computeIfAbsent(color, c -> register(c.name().toLowerCase(Locale.ROOT) + "_" + base));
        }
    }
}
