package com.melrodex.wildcreatures.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * An item whose tooltip carries one description line, from the language key
 * "<description id>.desc", e.g. item.wildcreatures.hunting_horn.desc.
 */
public class DescribedItem extends Item {
    public DescribedItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(final ItemStack stack, final Item.TooltipContext context, final TooltipDisplay display, final Consumer<Component> tooltip, final TooltipFlag flag) {
        tooltip.accept(Component.translatable(this.getDescriptionId() + ".desc"));
    }
}
