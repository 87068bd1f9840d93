/*
 * Builds every item and the mod's own creative tab through two deferred registers, where each
 * entry is a lazy supplier that sets the item's registry key on fresh properties and then calls a
 * factory. Static fields are assigned in declaration order when the class loads, so the holder
 * lists used for tab contents must come after every holder they name. The raw food holders are
 * decided at that same moment and stay null unless the food-system compat reports itself loaded.
 * `register(IEventBus)` connects both registers to the mod bus and adds the listeners that fill
 * vanilla tabs and set up dispenser firing for the arrows.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.compat.ExpandedFoodsystemCompat;
import com.melrodex.wildcreatures.item.BigCrabClaw;
import com.melrodex.wildcreatures.item.DescribedItem;
import com.melrodex.wildcreatures.item.DuckEggItem;
import com.melrodex.wildcreatures.item.HuntingHornItem;
import com.melrodex.wildcreatures.item.WildArrowItem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * Every item holder below goes through this register, by way of `spawnEgg` or `register`. No
     * item object exists until `register(modBus)` has attached it to the bus and the registry
     * event has run, so calling `.get()` on a holder during class loading would fail.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "wildcreatures");
    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "wildcreatures");

    /**
     * Each egg keeps the entity-type supplier unresolved and reads it only inside the item
     * supplier, when the item is actually built.
     */
    public static final DeferredHolder<Item, Item> SHARK_SPAWN_EGG = spawnEgg("shark_spawn_egg", ModEntityTypes.SHARK);
    public static final DeferredHolder<Item, Item> CRAB_SPAWN_EGG = spawnEgg("crab_spawn_egg", ModEntityTypes.CRAB);
    public static final DeferredHolder<Item, Item> JELLYFISH_SPAWN_EGG = spawnEgg("jellyfish_spawn_egg", ModEntityTypes.JELLYFISH);
    public static final DeferredHolder<Item, Item> MUSSEL_SPAWN_EGG = spawnEgg("mussel_spawn_egg", ModEntityTypes.MUSSEL);
    public static final DeferredHolder<Item, Item> DEER_SPAWN_EGG = spawnEgg("deer_spawn_egg", ModEntityTypes.DEER);
    public static final DeferredHolder<Item, Item> WILD_BOAR_SPAWN_EGG = spawnEgg("wild_boar_spawn_egg", ModEntityTypes.WILD_BOAR);
    public static final DeferredHolder<Item, Item> BEAR_SPAWN_EGG = spawnEgg("bear_spawn_egg", ModEntityTypes.BEAR);
    public static final DeferredHolder<Item, Item> CROCODILE_SPAWN_EGG = spawnEgg("crocodile_spawn_egg", ModEntityTypes.CROCODILE);
    public static final DeferredHolder<Item, Item> SNAKE_SPAWN_EGG = spawnEgg("snake_spawn_egg", ModEntityTypes.SNAKE);
    public static final DeferredHolder<Item, Item> SCORPION_SPAWN_EGG = spawnEgg("scorpion_spawn_egg", ModEntityTypes.SCORPION);
    public static final DeferredHolder<Item, Item> DUCK_SPAWN_EGG = spawnEgg("duck_spawn_egg", ModEntityTypes.DUCK);
    public static final DeferredHolder<Item, Item> OWL_SPAWN_EGG = spawnEgg("owl_spawn_egg", ModEntityTypes.OWL);
    public static final DeferredHolder<Item, Item> GORILLA_SPAWN_EGG = spawnEgg("gorilla_spawn_egg", ModEntityTypes.GORILLA);
    public static final DeferredHolder<Item, Item> RACCOON_SPAWN_EGG = spawnEgg("raccoon_spawn_egg", ModEntityTypes.RACCOON);
    public static final DeferredHolder<Item, Item> OTTER_SPAWN_EGG = spawnEgg("otter_spawn_egg", ModEntityTypes.OTTER);
    public static final DeferredHolder<Item, Item> ORCA_SPAWN_EGG = spawnEgg("orca_spawn_egg", ModEntityTypes.ORCA);
    public static final DeferredHolder<Item, Item> PANTHER_SPAWN_EGG = spawnEgg("panther_spawn_egg", ModEntityTypes.PANTHER);
    public static final DeferredHolder<Item, Item> MEERKAT_SPAWN_EGG = spawnEgg("meerkat_spawn_egg", ModEntityTypes.MEERKAT);
    public static final DeferredHolder<Item, Item> EAGLE_SPAWN_EGG = spawnEgg("eagle_spawn_egg", ModEntityTypes.EAGLE);
    public static final DeferredHolder<Item, Item> FIREFLY_SPAWN_EGG = spawnEgg("firefly_spawn_egg", ModEntityTypes.FIREFLY);
    public static final DeferredHolder<Item, Item> FLAMINGO_SPAWN_EGG = spawnEgg("flamingo_spawn_egg", ModEntityTypes.FLAMINGO);
    public static final DeferredHolder<Item, Item> BEAVER_SPAWN_EGG = spawnEgg("beaver_spawn_egg", ModEntityTypes.BEAVER);
    public static final DeferredHolder<Item, Item> BUTTERFLY_SPAWN_EGG = spawnEgg("butterfly_spawn_egg", ModEntityTypes.BUTTERFLY);

    /**
     * Duck eggs stack to 16, and their behaviour comes from `DuckEggItem`.
     */
    public static final DeferredHolder<Item, Item> DUCK_EGG = register("duck_egg", DuckEggItem::new, () -> new Item.Properties().stacksTo(16));

    /**
     * Plain materials: a bare `Item` with default properties, given by `basic`.
     */
    public static final DeferredHolder<Item, Item> SHARK_TOOTH = basic("shark_tooth");
    public static final DeferredHolder<Item, Item> CRAB_SHELL = basic("crab_shell");
    public static final DeferredHolder<Item, Item> JELLYFISH_GEL = basic("jellyfish_gel");
    public static final DeferredHolder<Item, Item> MUSSEL_SHELL = basic("mussel_shell");
    public static final DeferredHolder<Item, Item> DEER_ANTLER = basic("deer_antler");
    public static final DeferredHolder<Item, Item> BOAR_HIDE = basic("boar_hide");
    public static final DeferredHolder<Item, Item> BEAR_FUR = basic("bear_fur");
    public static final DeferredHolder<Item, Item> CROCODILE_SCALE = basic("crocodile_scale");
    public static final DeferredHolder<Item, Item> SNAKE_VENOM = basic("snake_venom");
    public static final DeferredHolder<Item, Item> SCORPION_STINGER = basic("scorpion_stinger");
    public static final DeferredHolder<Item, Item> DUCK_FEATHER = basic("duck_feather");
    public static final DeferredHolder<Item, Item> OWL_FEATHER = basic("owl_feather");
    public static final DeferredHolder<Item, Item> GORILLA_FUR = basic("gorilla_fur");
    public static final DeferredHolder<Item, Item> SHARK_FIN = basic("shark_fin");
    public static final DeferredHolder<Item, Item> CRAB_CLAW = basic("crab_claw");
    public static final DeferredHolder<Item, Item> BOAR_TUSK = basic("boar_tusk");
    public static final DeferredHolder<Item, Item> BEAR_CLAW = basic("bear_claw");
    public static final DeferredHolder<Item, Item> CROCODILE_TOOTH = basic("crocodile_tooth");
    public static final DeferredHolder<Item, Item> SNAKE_FANG = basic("snake_fang");
    public static final DeferredHolder<Item, Item> OWL_TALON = basic("owl_talon");
    public static final DeferredHolder<Item, Item> FLAMINGO_FEATHER = basic("flamingo_feather");

    /**
     * Each arrow item carries the holder of its own projectile entity type. The same three items
     * are also registered as dispenser projectiles during common setup.
     */
    public static final DeferredHolder<Item, Item> SHARK_TOOTH_ARROW = register("shark_tooth_arrow", properties -> new WildArrowItem(ModEntityTypes.SHARK_TOOTH_ARROW, properties), Item.Properties::new);
    public static final DeferredHolder<Item, Item> VENOM_ARROW = register("venom_arrow", properties -> new WildArrowItem(ModEntityTypes.VENOM_ARROW, properties), Item.Properties::new);
    public static final DeferredHolder<Item, Item> OWL_FEATHER_ARROW = register("owl_feather_arrow", properties -> new WildArrowItem(ModEntityTypes.OWL_FEATHER_ARROW, properties), Item.Properties::new);

    /**
     * Durability factor 5, armor points per piece (boots 1, leggings 2, chestplate 3, helmet 1),
     * enchantability 15, leather equip sound, and zero toughness and knockback resistance. The
     * last two arguments give the item tag that repairs this armor and the equipment asset key
     * used to render it.
     */
    public static final ArmorMaterial DOWN_ARMOR_MATERIAL = new ArmorMaterial(
        5,
        Map.of(ArmorType.BOOTS, 1, ArmorType.LEGGINGS, 2, ArmorType.CHESTPLATE, 3, ArmorType.HELMET, 1),
        15,
        SoundEvents.ARMOR_EQUIP_LEATHER,
        0.0F,
        0.0F,
        TagKey.create(Registries.ITEM, WildCreatures.id("repairs_down_armor")),
        ResourceKey.create(EquipmentAssets.ROOT_ID, WildCreatures.id("down"))
    );

    /**
     * `.attributes(...)` replaces the modifiers that `humanoidArmor` set up. The material's armor
     * modifiers are therefore built again with `createAttributes` and then extended, so the armor
     * value is kept. The boots add 0.33 water movement efficiency, which counts only in the feet
     * slot.
     */
    public static final DeferredHolder<Item, Item> DOWN_PADDED_BOOTS = register(
        "down_padded_boots",
        DescribedItem::new,
        () -> new Item.Properties()
            .humanoidArmor(DOWN_ARMOR_MATERIAL, ArmorType.BOOTS)
            .attributes(DOWN_ARMOR_MATERIAL.createAttributes(ArmorType.BOOTS)
                .withModifierAdded(
                    Attributes.WATER_MOVEMENT_EFFICIENCY,
                    new AttributeModifier(WildCreatures.id("down_padded_boots_swimming"), 0.33D, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.FEET
                ))
    );

    /**
     * Holds one per stack. Both reach bonuses use the amounts given by `BigCrabClaw` and apply
     * only while the claw is in the offhand. Holding it in the main hand gives no extra reach.
     */
    public static final DeferredHolder<Item, Item> BIG_CRAB_CLAW = register(
        "big_crab_claw",
        DescribedItem::new,
        () -> new Item.Properties()
            .stacksTo(1)
            .attributes(ItemAttributeModifiers.builder()
                .add(
                    Attributes.BLOCK_INTERACTION_RANGE,
                    new AttributeModifier(WildCreatures.id("big_crab_claw_block_reach"), BigCrabClaw.BLOCK_REACH_BONUS, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.OFFHAND
                )
                .add(
                    Attributes.ENTITY_INTERACTION_RANGE,
                    new AttributeModifier(WildCreatures.id("big_crab_claw_entity_reach"), BigCrabClaw.ENTITY_REACH_BONUS, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.OFFHAND
                )
                .build())
    );

    /**
     * Durability factor 13, armor points (boots 1, leggings 4, chestplate 5, helmet 2),
     * enchantability 12 and the turtle equip sound. Repair items and the render asset are chosen
     * by tag and asset key, as with the down material.
     */
    public static final ArmorMaterial CROCODILE_SCALE_ARMOR_MATERIAL = new ArmorMaterial(
        13,
        Map.of(ArmorType.BOOTS, 1, ArmorType.LEGGINGS, 4, ArmorType.CHESTPLATE, 5, ArmorType.HELMET, 2),
        12,
        SoundEvents.ARMOR_EQUIP_TURTLE,
        0.0F,
        0.0F,
        TagKey.create(Registries.ITEM, WildCreatures.id("repairs_crocodile_scale_armor")),
        ResourceKey.create(EquipmentAssets.ROOT_ID, WildCreatures.id("crocodile_scale"))
    );

    /**
     * Each piece gets the crocodile material's armor plus its own oxygen bonus; see
     * `crocodileArmor`.
     */
    public static final DeferredHolder<Item, Item> CROCODILE_SCALE_HELMET = crocodileArmor("crocodile_scale_helmet", ArmorType.HELMET);
    public static final DeferredHolder<Item, Item> CROCODILE_SCALE_CHESTPLATE = crocodileArmor("crocodile_scale_chestplate", ArmorType.CHESTPLATE);
    public static final DeferredHolder<Item, Item> CROCODILE_SCALE_LEGGINGS = crocodileArmor("crocodile_scale_leggings", ArmorType.LEGGINGS);
    public static final DeferredHolder<Item, Item> CROCODILE_SCALE_BOOTS = crocodileArmor("crocodile_scale_boots", ArmorType.BOOTS);

    /**
     * Nutrition 4 with a saturation modifier of 0.6. The vanilla builder turns this into 4 × 0.6 ×
     * 2 = 4.8 saturation.
     */
    public static final DeferredHolder<Item, Item> COOKED_DUCK_EGG = register(
        "cooked_duck_egg",
        Item::new,
        () -> new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.6F).build())
    );

    /**
     * A wearable that holds one per stack. The `EQUIPPABLE` component lets it go in the head slot,
     * but no armor attributes are set, so it gives no protection. The next four head items follow
     * the same pattern.
     */
    public static final DeferredHolder<Item, Item> FLAMINGO_FEATHER_FAN = register(
        "flamingo_feather_fan",
        Item::new,
        () -> new Item.Properties()
            .stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD).build())
    );

    public static final DeferredHolder<Item, Item> BEAR_FUR_CAP = register(
        "bear_fur_cap",
        Item::new,
        () -> new Item.Properties()
            .stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD).build())
    );

    public static final DeferredHolder<Item, Item> FEATHER_HAT = register(
        "feather_hat",
        Item::new,
        () -> new Item.Properties()
            .stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD).build())
    );

    public static final DeferredHolder<Item, Item> ANTLER_CROWN = register(
        "antler_crown",
        Item::new,
        () -> new Item.Properties()
            .stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD).build())
    );

    public static final DeferredHolder<Item, Item> TOOTH_HEADBAND = register(
        "tooth_headband",
        Item::new,
        () -> new Item.Properties()
            .stacksTo(1)
            .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD).build())
    );

    /**
     * Holds one per stack, and all of its behaviour lives in `HuntingHornItem`.
     */
    public static final DeferredHolder<Item, Item> HUNTING_HORN = register(
        "hunting_horn",
        HuntingHornItem::new,
        () -> new Item.Properties().stacksTo(1)
    );

    /**
     * Sets the order of the gear section in the mod tab. `List.of` throws on a null element, so
     * every holder named here must already be assigned above this line.
     */
    private static final List<DeferredHolder<Item, Item>> GEAR = List.of(
        SHARK_TOOTH_ARROW, VENOM_ARROW, OWL_FEATHER_ARROW,
        DOWN_PADDED_BOOTS, BIG_CRAB_CLAW,
        CROCODILE_SCALE_HELMET, CROCODILE_SCALE_CHESTPLATE, CROCODILE_SCALE_LEGGINGS, CROCODILE_SCALE_BOOTS,
        COOKED_DUCK_EGG, FLAMINGO_FEATHER_FAN, BEAR_FUR_CAP, FEATHER_HAT, ANTLER_CROWN, TOOTH_HEADBAND, HUNTING_HORN
    );

    /**
     * Values are nutrition and saturation modifier. For example, 3 and 0.25 give 3 × 0.25 × 2 =
     * 1.5 saturation. Each field is null when the compat mod is absent, because `rawFood` then
     * registers nothing.
     */
    public static final DeferredHolder<Item, Item> RAW_SHARK_MEAT = rawFood("raw_shark_meat", 3, 0.25F);
    public static final DeferredHolder<Item, Item> RAW_CRAB_MEAT = rawFood("raw_crab_meat", 2, 0.2F);
    public static final DeferredHolder<Item, Item> RAW_MUSSEL_MEAT = rawFood("raw_mussel_meat", 1, 0.15F);
    public static final DeferredHolder<Item, Item> RAW_CROCODILE_MEAT = rawFood("raw_crocodile_meat", 3, 0.3F);
    public static final DeferredHolder<Item, Item> RAW_DUCK_MEAT = rawFood("raw_duck_meat", 2, 0.25F);
    public static final DeferredHolder<Item, Item> RAW_SNAKE_MEAT = rawFood("raw_snake_meat", 2, 0.2F);
    public static final DeferredHolder<Item, Item> RAW_WILD_MEAT = rawFood("raw_wild_meat", 3, 0.3F);

    /**
     * This order is what both the mod tab and the vanilla spawn-egg tab show. It differs from the
     * declaration order above: butterfly comes right after panther.
     */
    private static final List<DeferredHolder<Item, Item>> SPAWN_EGGS = List.of(
        SHARK_SPAWN_EGG,
        CRAB_SPAWN_EGG,
        JELLYFISH_SPAWN_EGG,
        MUSSEL_SPAWN_EGG,
        DEER_SPAWN_EGG,
        WILD_BOAR_SPAWN_EGG,
        BEAR_SPAWN_EGG,
        CROCODILE_SPAWN_EGG,
        SNAKE_SPAWN_EGG,
        SCORPION_SPAWN_EGG,
        DUCK_SPAWN_EGG,
        OWL_SPAWN_EGG,
        GORILLA_SPAWN_EGG,
        RACCOON_SPAWN_EGG,
        OTTER_SPAWN_EGG,
        ORCA_SPAWN_EGG,
        PANTHER_SPAWN_EGG,
        BUTTERFLY_SPAWN_EGG,
        MEERKAT_SPAWN_EGG,
        EAGLE_SPAWN_EGG,
        FIREFLY_SPAWN_EGG,
        FLAMINGO_SPAWN_EGG,
        BEAVER_SPAWN_EGG
    );

    /**
     * Display order of the creature drops in the mod tab and the vanilla ingredients tab.
     */
    private static final List<DeferredHolder<Item, Item>> MATERIALS = List.of(
        SHARK_TOOTH, CRAB_SHELL, JELLYFISH_GEL, MUSSEL_SHELL, DEER_ANTLER,
        BOAR_HIDE, BEAR_FUR, CROCODILE_SCALE, SNAKE_VENOM, SCORPION_STINGER,
        DUCK_FEATHER, OWL_FEATHER, GORILLA_FUR, SHARK_FIN, CRAB_CLAW,
        BOAR_TUSK, BEAR_CLAW, CROCODILE_TOOTH, SNAKE_FANG, OWL_TALON,
        FLAMINGO_FEATHER
    );

    // Entries are null when the optional food items were not registered.
    private static final List<DeferredHolder<Item, Item>> OPTIONAL_FOODS = Arrays.asList(
        RAW_SHARK_MEAT, RAW_CRAB_MEAT, RAW_MUSSEL_MEAT, RAW_CROCODILE_MEAT,
        RAW_DUCK_MEAT, RAW_SNAKE_MEAT, RAW_WILD_MEAT
    );

    /**
     * The mod tab uses the otter egg as its icon. Its contents appear in this order: spawn eggs,
     * the duck egg, materials, gear, decoration blocks from `ModBlocks`, and then whichever raw
     * foods exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> WILD_CREATURES_TAB = CREATIVE_TABS.register(
        "wild_creatures",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.wildcreatures.wild_creatures"))
            .icon(() -> new ItemStack(OTTER_SPAWN_EGG.get()))
            .displayItems((parameters, output) -> {
                // The lambda runs only when the tab is shown, long after registration, so
                // resolving each holder here cannot hit an empty holder.
                SPAWN_EGGS.forEach(item -> output.accept(item.get()));
                output.accept(DUCK_EGG.get());
                MATERIALS.forEach(item -> output.accept(item.get()));
                GEAR.forEach(item -> output.accept(item.get()));
                ModBlocks.decorationBlocks().forEach(output::accept);
                // The null check skips foods that were never registered. Calling `.get()` on them
                // would throw a `NullPointerException`.
                OPTIONAL_FOODS.forEach(item -> {
                    if (item != null) {
                        output.accept(item.get());
                    }
                });
            })
            .build()
    );

    private ModItems() {
    }

    /**
     * Resolves a holder that may be null, such as a raw food when the compat mod is absent, and
     * returns null in that case. Callers can then test the item instead of the holder.
     */
    public static Item optional(DeferredHolder<Item, Item> item) {
        return item == null ? null : item.get();
    }

    /**
     * Must be called with the mod bus before registry events fire; otherwise neither register
     * receives its entries.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        CREATIVE_TABS.register(modBus);
        modBus.addListener(ModItems::addToVanillaTabs);
        // Common setup runs off the main thread. `enqueueWork` moves dispenser registration onto
        // the main thread, and by then the arrow holders are filled.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            DispenserBlock.registerProjectileBehavior(SHARK_TOOTH_ARROW.get());
            DispenserBlock.registerProjectileBehavior(VENOM_ARROW.get());
            DispenserBlock.registerProjectileBehavior(OWL_FEATHER_ARROW.get());
        }));
        // Only logs. Whether the raw foods are registered was already decided when `rawFood` ran
        // during class loading.
        if (ExpandedFoodsystemCompat.isLoaded()) {
            WildCreatures.LOGGER.info("Expanded Foodsystem detected. Registering optional seafood/meat items.");
        }
    }

    /**
     * Adds existing mod items to vanilla tabs by matching the tab key. Any tab not matched gets
     * nothing. Every item added here also appears in the mod's own tab.
     */
    private static void addToVanillaTabs(BuildCreativeModeTabContentsEvent event) {
        // Arrows and real armor go to combat. The big claw and the head cosmetics, which give no
        // armor, go to tools and utilities below.
        if (event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
            for (DeferredHolder<Item, Item> item : List.of(
                SHARK_TOOTH_ARROW, VENOM_ARROW, OWL_FEATHER_ARROW,
                DOWN_PADDED_BOOTS,
                CROCODILE_SCALE_HELMET, CROCODILE_SCALE_CHESTPLATE, CROCODILE_SCALE_LEGGINGS, CROCODILE_SCALE_BOOTS
            )) {
                event.accept(item.get());
            }
        } else if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            event.accept(BIG_CRAB_CLAW.get());
            event.accept(HUNTING_HORN.get());
            event.accept(FLAMINGO_FEATHER_FAN.get());
            event.accept(BEAR_FUR_CAP.get());
            event.accept(FEATHER_HAT.get());
            event.accept(ANTLER_CROWN.get());
            event.accept(TOOTH_HEADBAND.get());
        } else if (event.getTabKey().equals(CreativeModeTabs.FOOD_AND_DRINKS)) {
            event.accept(COOKED_DUCK_EGG.get());
        } else if (event.getTabKey().equals(CreativeModeTabs.SPAWN_EGGS)) {
            // Reuses the same list as the mod tab, so both tabs show the eggs in the same order.
            SPAWN_EGGS.forEach(item -> event.accept(item.get()));
        } else if (event.getTabKey().equals(CreativeModeTabs.INGREDIENTS)) {
            MATERIALS.forEach(item -> event.accept(item.get()));
            event.accept(DUCK_EGG.get());
            // Same null skip as in the mod tab, so the food entries appear only when the compat
            // mod registered them.
            OPTIONAL_FOODS.forEach(item -> {
                if (item != null) {
                    event.accept(item.get());
                }
            });
        }
    }

    /**
     * `setId` is applied before the `SpawnEggItem` constructor runs, because the item reads its
     * key from the properties when it is built. `entityType.get()` is likewise called only at that
     * point.
     */
    private static <T extends Mob> DeferredHolder<Item, Item> spawnEgg(String name, Supplier<EntityType<T>> entityType) {
        return ITEMS.register(name, () -> new SpawnEggItem(new Item.Properties().spawnEgg(entityType.get()).setId(itemKey(name))));
    }

    /**
     * Turns a bare path into an item registry key, with the namespace that `WildCreatures.id`
     * supplies. For example, "duck_egg" becomes the key for that path under the mod's id.
     */
    private static ResourceKey<Item> itemKey(String name) {
        return ResourceKey.create(Registries.ITEM, WildCreatures.id(name));
    }

    /**
     * Adds +0.5 oxygen bonus on the slot that matches the piece, so a full set gives 2.0. Each
     * piece's modifier id includes its item name, so the four ids differ and the bonuses add up
     * instead of replacing one another.
     */
    private static DeferredHolder<Item, Item> crocodileArmor(String name, ArmorType type) {
        return register(
            name,
            Item::new,
            () -> new Item.Properties()
                .humanoidArmor(CROCODILE_SCALE_ARMOR_MATERIAL, type)
                .attributes(CROCODILE_SCALE_ARMOR_MATERIAL.createAttributes(type)
                    .withModifierAdded(
                        Attributes.OXYGEN_BONUS,
                        new AttributeModifier(WildCreatures.id(name + "_oxygen"), 0.5D, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.bySlot(type.getSlot())
                    ))
        );
    }

    /**
     * Shortcut for an `Item` with default properties, given the registry key of `name`.
     */
    private static DeferredHolder<Item, Item> basic(String name) {
        return register(name, Item::new, Item.Properties::new);
    }

    /**
     * The properties supplier is called fresh for each item when the register builds it. The key
     * is set before the factory runs, so every factory receives properties that already carry the
     * item id.
     */
    private static DeferredHolder<Item, Item> register(String name, Function<Item.Properties, ? extends Item> factory,
            Supplier<Item.Properties> properties) {
        return ITEMS.register(name, () -> factory.apply(properties.get().setId(itemKey(name))));
    }

    // Returns null unless Expanded Foodsystem is loaded.
    private static DeferredHolder<Item, Item> rawFood(String name, int nutrition, float saturationModifier) {
        // Checks the compat flag once, while the class is loading. When it is false, no entry is
        // created and the field stays null for good, so every user of these holders must check for
        // null first.
        if (!ExpandedFoodsystemCompat.isLoaded()) {
            return null;
        }
        return register(name, Item::new, () -> new Item.Properties()
            .food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build()));
    }
}
