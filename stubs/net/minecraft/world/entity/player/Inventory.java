// Stand-in for Minecraft's Inventory: the stacks a player carries besides its hands and armour, in
// the order they were added.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    /** Takes the stack in; false for an empty stack. */
    public boolean add(ItemStack stack) {
        return !stack.isEmpty() && this.items.add(stack);
    }

    public int getContainerSize() {
        return this.items.size();
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < this.items.size() ? this.items.get(slot) : ItemStack.EMPTY;
    }
}
