// Stand-in for Minecraft's PotionContents: which potion a potion stack holds.
package net.minecraft.world.item.alchemy;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class PotionContents {
    // Stack -> its potion; kept beside the stacks (by identity) rather than as a component.
    private static final Map<ItemStack, Potion> POTIONS = new WeakHashMap<>();

    private PotionContents() {
    }

    public static ItemStack createItemStack(Item item, Potion potion) {
        ItemStack stack = new ItemStack(item);
        POTIONS.put(stack, potion);
        return stack;
    }

    static Potion potionOf(ItemStack stack) {
        return POTIONS.get(stack);
    }
}
