// Stand-in for Minecraft's ItemTags: the item tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Defines only five of Minecraft's item tags.
 */
public final class ItemTags {
    public static final TagKey<Item> CHICKEN_FOOD = create("chicken_food");
    public static final TagKey<Item> FISHES = create("fishes");
    public static final TagKey<Item> MEAT = create("meat");
    public static final TagKey<Item> PIG_FOOD = create("pig_food");
    public static final TagKey<Item> SAPLINGS = create("saplings");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
