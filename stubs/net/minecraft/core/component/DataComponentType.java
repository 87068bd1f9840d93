// Stand-in for Minecraft's DataComponentType: a typed key for an item's data component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
