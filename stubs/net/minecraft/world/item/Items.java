// Stand-in for Minecraft's Items: the vanilla items this mod names and the members of the vanilla item tags it
// names (plain Items with their minecraft ids), and a bow.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Each item but BOW is a plain Item with only its id. In Minecraft APPLE and the other foods can
 * be eaten, saplings and seeds place blocks, and POTION and EGG have their own item classes; here
 * none of these can be eaten or placed.
 */
public final class Items {
    public static final Item ACACIA_SAPLING = item("acacia_sapling");
    public static final Item APPLE = item("apple");
    public static final Item AZALEA = item("azalea");
    public static final Item BAMBOO = item("bamboo");
    public static final Item BEETROOT = item("beetroot");
    public static final Item BEETROOT_SEEDS = item("beetroot_seeds");
    public static final Item BIRCH_SAPLING = item("birch_sapling");
    public static final BowItem BOW = new BowItem(new Item.Properties().stacksTo(1).setId(key("bow")));
    public static final Item CARROT = item("carrot");
    public static final Item CHERRY_SAPLING = item("cherry_sapling");
    public static final Item CHICKEN = item("chicken");
    public static final Item COD = item("cod");
    public static final Item DARK_OAK_SAPLING = item("dark_oak_sapling");
    public static final Item EGG = item("egg");
    public static final Item FEATHER = item("feather");
    public static final Item FLOWERING_AZALEA = item("flowering_azalea");
    public static final Item GLOW_BERRIES = item("glow_berries");
    public static final Item HONEYCOMB = item("honeycomb");
    public static final Item JUNGLE_SAPLING = item("jungle_sapling");
    public static final Item KELP = item("kelp");
    public static final Item LEATHER = item("leather");
    public static final Item MANGROVE_PROPAGULE = item("mangrove_propagule");
    public static final Item MELON_SEEDS = item("melon_seeds");
    public static final Item MELON_SLICE = item("melon_slice");
    public static final Item OAK_SAPLING = item("oak_sapling");
    public static final Item PALE_OAK_SAPLING = item("pale_oak_sapling");
    public static final Item PITCHER_POD = item("pitcher_pod");
    public static final Item POTATO = item("potato");
    public static final Item POTION = item("potion");
    public static final Item PUMPKIN_SEEDS = item("pumpkin_seeds");
    public static final Item RABBIT = item("rabbit");
    public static final Item SALMON = item("salmon");
    public static final Item SEAGRASS = item("seagrass");
    public static final Item SPIDER_EYE = item("spider_eye");
    public static final Item SPRUCE_SAPLING = item("spruce_sapling");
    public static final Item STICK = item("stick");
    public static final Item SWEET_BERRIES = item("sweet_berries");
    public static final Item TORCHFLOWER_SEEDS = item("torchflower_seeds");
    public static final Item WHEAT = item("wheat");
    public static final Item WHEAT_SEEDS = item("wheat_seeds");

    private Items() {
    }

    private static Item item(String name) {
        return new Item(new Item.Properties().setId(key(name)));
    }

    private static ResourceKey<Item> key(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
