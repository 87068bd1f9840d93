/*
 * Declares the mod's blocks and their block items through two deferred registers. Each block is
 * built lazily from a properties supplier that is stamped with the block's registry key. Rugs and
 * heads go through their own helpers, and heads also get a head-slot equippable item and are
 * collected in HEADS. register(IEventBus) attaches both registers and a listener that sorts the
 * blocks into two vanilla creative tabs. Static fields initialise top to bottom, so the helpers
 * run while the class loads, and every holder must only be resolved after the registries fire.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.block.FireflyJarBlock;
import com.melrodex.wildcreatures.block.JarBlock;
import com.melrodex.wildcreatures.block.JellyfishLampBlock;
import com.melrodex.wildcreatures.block.RugBlock;
import com.melrodex.wildcreatures.block.WildHeadBlock;
import com.melrodex.wildcreatures.block.WildStairBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Both registers use the "wildcreatures" namespace and receive the same name for each entry,
     * so a block and its item share one id path.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "wildcreatures");
    private static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(Registries.ITEM, "wildcreatures");

    /**
     * registerHead fills this list while the class initialises. It must be declared above the head
     * fields, because Java runs static initialisers in source order and HEADS would still be null
     * when the first head is added. decorationBlocks and the creative tab listener both read it.
     */
    public static final List<DeferredHolder<Block, Block>> HEADS = new ArrayList<>();

    /**
     * Block.box takes pixel coordinates on a 0 to 16 grid, so box(2,0,2,14,11,14) is a 12 by 11 by
     * 12 pixel shape centred on the floor of the block.
     */
    private static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Block.box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * The two ints and the six-number array are passed to RugBlock unchanged as tileWidth,
     * tileLength and headShape. Nothing here checks them.
     */
    public static final DeferredHolder<Block, Block> BEAR_FUR_RUG = registerRug(
            "bear_fur_rug",
            MapColor.COLOR_BROWN,
            2,
            3,
            new double[]{11.0, 1.0, 1.0, 21.0, 9.0, 10.0}
    );

    public static final DeferredHolder<Block, Block> BOAR_HIDE_RUG = registerRug(
            "boar_hide_rug",
            MapColor.TERRACOTTA_BROWN,
            1,
            2,
            new double[]{5.0, 1.0, 1.0, 11.0, 6.0, 8.0}
    );

    public static final DeferredHolder<Block, Block> GORILLA_FUR_RUG = registerRug(
            "gorilla_fur_rug",
            MapColor.COLOR_BLACK,
            2,
            2,
            new double[]{13.0, 1.0, 1.0, 20.0, 7.0, 9.0}
    );

    /*
     * CRAB_SHELL_BLOCK is a solid shell building block.
     */
    public static final DeferredHolder<Block, Block> CRAB_SHELL_BLOCK = register(
            "crab_shell_block",
            Block::new,
            () -> shellProperties(MapColor.COLOR_ORANGE)
    );

    /*
     * CRAB_SHELL_STAIRS are stairs based on CRAB_SHELL_BLOCK.
     */
    public static final DeferredHolder<Block, Block> CRAB_SHELL_STAIRS = register(
            "crab_shell_stairs",
            properties -> new WildStairBlock(CRAB_SHELL_BLOCK.get().defaultBlockState(), properties),
            () -> shellProperties(MapColor.COLOR_ORANGE)
    );

    /**
     * Every shellProperties call builds a new Properties object, so the block, stairs and slab
     * each get their own object to stamp with setId. The stairs' CRAB_SHELL_BLOCK.get() runs only
     * when the stair block is built, and CRAB_SHELL_BLOCK was registered earlier in the same
     * register.
     */
    public static final DeferredHolder<Block, Block> CRAB_SHELL_SLAB = register(
            "crab_shell_slab",
            SlabBlock::new,
            () -> shellProperties(MapColor.COLOR_ORANGE)
    );

    /*
     * MUSSEL_SHELL_TILES is a solid shell tile block.
     */
    public static final DeferredHolder<Block, Block> MUSSEL_SHELL_TILES = register(
            "mussel_shell_tiles",
            Block::new,
            () -> shellProperties(MapColor.COLOR_BLUE)
    );

    /*
     * MUSSEL_SHELL_TILE_STAIRS are stairs based on MUSSEL_SHELL_TILES.
     */
    public static final DeferredHolder<Block, Block> MUSSEL_SHELL_TILE_STAIRS = register(
            "mussel_shell_tile_stairs",
            properties -> new WildStairBlock(MUSSEL_SHELL_TILES.get().defaultBlockState(), properties),
            () -> shellProperties(MapColor.COLOR_BLUE)
    );

    /**
     * This slab uses the same blue shell properties as the tiles and stairs, and it is added to
     * the building blocks tab together with them.
     */
    public static final DeferredHolder<Block, Block> MUSSEL_SHELL_TILE_SLAB = register(
            "mussel_shell_tile_slab",
            SlabBlock::new,
            () -> shellProperties(MapColor.COLOR_BLUE)
    );

    /*
     * JELLYFISH_LAMP is a decorative light source.
     */
    public static final DeferredHolder<Block, Block> JELLYFISH_LAMP = register(
            "jellyfish_lamp",
            JellyfishLampBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PINK)
                    .strength(0.3F)
                    .sound(SoundType.SLIME_BLOCK)
                    .noOcclusion()
                    .lightLevel(state -> 15)
                    .pushReaction(PushReaction.POPPED)
    );

    /*
     * JAR and FIREFLY_JAR are fragile glass containers.
     */
    public static final DeferredHolder<Block, Block> JAR = register(
            "jar",
            JarBlock::new,
            ModBlocks::jarProperties
    );

    /**
     * FIREFLY_JAR takes the shared jar stats and gives every block state a constant light level of
     * 9. ModBlockEntities binds the firefly jar block entity type to this block.
     */
    public static final DeferredHolder<Block, Block> FIREFLY_JAR = register(
            "firefly_jar",
            FireflyJarBlock::new,
            () -> jarProperties().lightLevel(state -> 9)
    );

    /*
     * BEAR_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> BEAR_HEAD = registerHead(
            "bear_head",
            box(2.0, 0.0, 2.0, 14.0, 11.0, 14.0),
            box(1.0, 1.0, 3.0, 15.0, 15.0, 16.0)
    );

    /*
     * DEER_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> DEER_HEAD = registerHead(
            "deer_head",
            box(2.0, 0.0, 4.0, 14.0, 13.0, 13.0),
            box(1.0, 1.0, 6.0, 15.0, 15.0, 16.0)
    );

    /*
     * WILD_BOAR_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> WILD_BOAR_HEAD = registerHead(
            "wild_boar_head",
            box(3.0, 0.0, 2.0, 13.0, 9.0, 14.0),
            box(2.0, 3.0, 3.0, 14.0, 14.0, 16.0)
    );

    /*
     * CROCODILE_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> CROCODILE_HEAD = registerHead(
            "crocodile_head",
            box(4.0, 0.0, 0.0, 12.0, 6.0, 16.0),
            box(3.0, 3.0, 0.0, 13.0, 11.0, 16.0)
    );

    /*
     * GORILLA_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> GORILLA_HEAD = registerHead(
            "gorilla_head",
            box(3.0, 0.0, 2.0, 13.0, 9.0, 14.0),
            box(2.0, 3.0, 3.0, 14.0, 14.0, 16.0)
    );

    /*
     * PANTHER_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> PANTHER_HEAD = registerHead(
            "panther_head",
            box(2.0, 0.0, 2.0, 14.0, 13.0, 15.0),
            box(1.0, 1.0, 2.0, 15.0, 15.0, 16.0)
    );

    /*
     * SHARK_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> SHARK_HEAD = registerHead(
            "shark_head",
            box(2.0, 0.0, 4.0, 14.0, 7.0, 12.0),
            box(1.0, 3.0, 7.0, 15.0, 12.0, 16.0)
    );

    /*
     * OWL_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> OWL_HEAD = registerHead(
            "owl_head",
            box(4.0, 0.0, 4.0, 12.0, 7.0, 12.0),
            box(3.0, 3.0, 8.0, 14.0, 13.0, 16.0)
    );

    /*
     * EAGLE_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> EAGLE_HEAD = registerHead(
            "eagle_head",
            box(5.0, 0.0, 4.0, 11.0, 5.0, 12.0),
            box(4.0, 3.0, 7.0, 12.0, 11.0, 16.0)
    );

    /*
     * RACCOON_HEAD is a floor, wall, and helmet trophy.
     */
    public static final DeferredHolder<Block, Block> RACCOON_HEAD = registerHead(
            "raccoon_head",
            box(4.0, 0.0, 4.0, 12.0, 8.0, 13.0),
            box(3.0, 3.0, 6.0, 13.0, 13.0, 16.0)
    );

    /*
     * DEER_ANTLER_TROPHY has no floor shape, only a wall shape.
     */
    public static final DeferredHolder<Block, Block> DEER_ANTLER_TROPHY = register(
            "deer_antler_trophy",
            properties -> new WildHeadBlock(properties, null, box(2.0, 3.0, 12.0, 14.0, 14.0, 16.0)),
            ModBlocks::headProperties
    );

    private ModBlocks() {
    }

    /*
     * Creates the shared stats for shell building blocks.
     */
    private static BlockBehaviour.Properties shellProperties(MapColor mapColor) {
        // requiresCorrectToolForDrops makes the block drop nothing unless it is broken with a
        // suitable tool. The two strength values are hardness 1.5 and blast resistance 6.0.
        return BlockBehaviour.Properties.of()
                .mapColor(mapColor)
                .requiresCorrectToolForDrops()
                .strength(1.5F, 6.0F)
                .sound(SoundType.BONE_BLOCK);
    }

    /*
     * Creates the shared stats for fragile glass containers.
     */
    private static BlockBehaviour.Properties jarProperties() {
        // noOcclusion keeps the glass from hiding the faces of neighbouring blocks.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.NONE)
                .strength(0.3F)
                .sound(SoundType.GLASS)
                .noOcclusion()
                .pushReaction(PushReaction.POPPED);
    }

    /*
     * Creates the shared stats for trophy blocks.
     */
    private static BlockBehaviour.Properties headProperties() {
        // No map colour is set. A new object is returned on each call, because each head and the
        // antler trophy stamps its own id.
        return BlockBehaviour.Properties.of()
                .strength(1.0F)
                .sound(SoundType.WOOD)
                .noOcclusion()
                .pushReaction(PushReaction.POPPED);
    }

    /*
     * Registers a rug block with its footprint and head shape.
     */
    private static DeferredHolder<Block, Block> registerRug(
            String name,
            MapColor mapColor,
            int tileWidth,
            int tileLength,
            double[] headShape
    ) {
        // The properties lambda captures mapColor and runs once when the rug block is built.
        // ignitedByLava lets nearby lava set the rug on fire.
        return register(
                name,
                properties -> new RugBlock(properties, tileWidth, tileLength, headShape),
                () -> BlockBehaviour.Properties.of()
                        .mapColor(mapColor)
                        .strength(0.1F)
                        .sound(SoundType.WOOL)
                        .noOcclusion()
                        .ignitedByLava()
                        .pushReaction(PushReaction.POPPED)
        );
    }

    /*
     * Registers a head block with a head-equippable block item and tracks it in HEADS.
     */
    private static DeferredHolder<Block, Block> registerHead(String name, VoxelShape floorShape, VoxelShape wallShape) {
        // Heads skip the generic register so that their item can carry custom properties. setId
        // runs inside the supplier because each block's properties must carry its key before the
        // block is constructed.
        DeferredHolder<Block, Block> block = BLOCKS.register(name,
                () -> new WildHeadBlock(headProperties().setId(blockKey(name)), floorShape, wallShape));
        // The Equippable component for EquipmentSlot.HEAD lets the block item be worn in the
        // helmet slot.
        registerBlockItem(name, block, () -> new Item.Properties()
                .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD).build()));
        // The holder is stored before its block exists. HEADS therefore follows declaration order,
        // from BEAR_HEAD to RACCOON_HEAD.
        HEADS.add(block);
        return block;
    }

    /*
     * Registers a block and its plain block item.
     */
    private static DeferredHolder<Block, Block> register(
            String name,
            Function<BlockBehaviour.Properties, Block> factory,
            Supplier<BlockBehaviour.Properties> properties
    ) {
        // The factory receives properties that already carry the key. Neither the supplier nor the
        // factory runs until the block registry fires.
        DeferredHolder<Block, Block> block = BLOCKS.register(name,
                () -> factory.apply(properties.get().setId(blockKey(name))));
        // Item.Properties::new supplies fresh, empty properties for each plain block item.
        registerBlockItem(name, block, Item.Properties::new);
        return block;
    }

    /*
     * Registers the block item for the given block.
     */
    private static void registerBlockItem(String name, Supplier<Block> block, Supplier<Item.Properties> properties) {
        // The item key is built right away from the same id path as the block. Only the item's
        // construction is deferred.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, WildCreatures.id(name));
        // useBlockDescriptionPrefix gives the item the block's translation key, so both show the
        // same name.
        BLOCK_ITEMS.register(name,
                () -> new BlockItem(block.get(), properties.get().setId(itemKey).useBlockDescriptionPrefix()));
    }

    /*
     * Builds the registry key for a block.
     */
    private static ResourceKey<Block> blockKey(String name) {
        // The key is built on every call. Each block's properties supplier calls this while the
        // registry runs.
        return ResourceKey.create(Registries.BLOCK, WildCreatures.id(name));
    }

    /*
     * Returns a new list of the decoration blocks, heads included.
     */
    public static List<Block> decorationBlocks() {
        // Every holder is resolved with get, so this must be called only after registration. The
        // thirteen fixed entries come first, then the ten heads declared here, for 23 blocks.
        List<Block> blocks = new ArrayList<>();
        for (DeferredHolder<Block, Block> block : List.of(
                BEAR_FUR_RUG,
                BOAR_HIDE_RUG,
                GORILLA_FUR_RUG,
                CRAB_SHELL_BLOCK,
                CRAB_SHELL_STAIRS,
                CRAB_SHELL_SLAB,
                MUSSEL_SHELL_TILES,
                MUSSEL_SHELL_TILE_STAIRS,
                MUSSEL_SHELL_TILE_SLAB,
                JELLYFISH_LAMP,
                JAR,
                FIREFLY_JAR,
                DEER_ANTLER_TROPHY
        )) {
            blocks.add(block.get());
        }
        // Heads are added after the fixed list, in HEADS order.
        HEADS.forEach(head -> blocks.add(head.get()));
        return blocks;
    }

    /*
     * Registers the blocks, block items and creative tab listener.
     */
    public static void register(IEventBus modBus) {
        // Both registers are attached before the listener. This method should be called once,
        // while the mod is being constructed.
        BLOCKS.register(modBus);
        BLOCK_ITEMS.register(modBus);
        modBus.addListener(ModBlocks::addToVanillaTabs);
    }

    /*
     * Adds the blocks to the vanilla creative tabs.
     */
    private static void addToVanillaTabs(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each tab. The early return skips the second check, because one
        // tab key cannot match both.
        if (event.getTabKey().equals(CreativeModeTabs.BUILDING_BLOCKS)) {
            /*
             * Shell blocks, stairs and slabs go into the vanilla building blocks tab.
             */
            for (DeferredHolder<Block, Block> block : List.of(CRAB_SHELL_BLOCK, CRAB_SHELL_STAIRS, CRAB_SHELL_SLAB,
                    MUSSEL_SHELL_TILES, MUSSEL_SHELL_TILE_STAIRS, MUSSEL_SHELL_TILE_SLAB)) {
                // accept adds the entries in list order, so the crab shell set comes before the
                // mussel set.
                event.accept(block.get());
            }
            return;
        }

        // Lamps, jars, rugs and the antler trophy are added first, followed by the heads.
        if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
            /*
             * Lamps, jars, rugs and trophies go into the functional blocks tab.
             */
            for (DeferredHolder<Block, Block> block : List.of(JELLYFISH_LAMP, JAR, FIREFLY_JAR, BEAR_FUR_RUG, BOAR_HIDE_RUG,
                    GORILLA_FUR_RUG, DEER_ANTLER_TROPHY)) {
                event.accept(block.get());
            }
            // The heads come last, in HEADS order. Any tab other than these two gets nothing from
            // this listener.
            HEADS.forEach(head -> event.accept(head.get()));
        }
    }
}
