// Stand-in for Minecraft's TooltipFlag: the kind of tooltip being built; no members are used.
package net.minecraft.world.item;

public interface TooltipFlag {
}
