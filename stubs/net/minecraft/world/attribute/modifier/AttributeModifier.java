// Stand-in for Minecraft's environment AttributeModifier: how an argument of type A changes a value of type T.
package net.minecraft.world.attribute.modifier;

public interface AttributeModifier<T, A> {
}
