// Stand-in for Minecraft's TooltipDisplay: which tooltip parts are shown; no members are used.
package net.minecraft.world.item.component;

public final class TooltipDisplay {
}
