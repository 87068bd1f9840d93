// Stand-in for Minecraft's Items: the vanilla items this mod names (plain Items with their minecraft ids), and a bow.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item APPLE = item("apple");
    public static final Item BAMBOO = item("bamboo");
    public static final BowItem BOW = new BowItem(new Item.Properties().stacksTo(1).setId(key("bow")));
    public static final Item CHICKEN = item("chicken");
    public static final Item COD = item("cod");
    public static final Item EGG = item("egg");
    public static final Item FEATHER = item("feather");
    public static final Item GLOW_BERRIES = item("glow_berries");
    public static final Item HONEYCOMB = item("honeycomb");
    public static final Item KELP = item("kelp");
    public static final Item LEATHER = item("leather");
    public static final Item MELON_SLICE = item("melon_slice");
    public static final Item POTION = item("potion");
    public static final Item RABBIT = item("rabbit");
    public static final Item SALMON = item("salmon");
    public static final Item SEAGRASS = item("seagrass");
    public static final Item SPIDER_EYE = item("spider_eye");
    public static final Item STICK = item("stick");
    public static final Item SWEET_BERRIES = item("sweet_berries");
    public static final Item WHEAT = item("wheat");

    private Items() {
    }

    private static Item item(String name) {
        return new Item(new Item.Properties().setId(key(name)));
    }

    private static ResourceKey<Item> key(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
