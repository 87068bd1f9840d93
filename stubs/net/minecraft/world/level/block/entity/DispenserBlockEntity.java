// Stand-in for Minecraft's DispenserBlockEntity: the nine stacks a dispenser holds.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[9];

    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.DISPENSER, pos, state);
        Arrays.fill(this.items, ItemStack.EMPTY);
    }

    /** Puts the stack in the first empty slot; returns that slot, or -1 when all are taken. */
    public int insertItem(ItemStack stack) {
        for (int slot = 0; slot < this.items.length; slot++) {
            if (this.items[slot].isEmpty()) {
                this.items[slot] = stack;
                return slot;
            }
        }
        return -1;
    }

    public int getContainerSize() {
        return this.items.length;
    }

    public ItemStack getItem(int slot) {
        return this.items[slot];
    }
}
