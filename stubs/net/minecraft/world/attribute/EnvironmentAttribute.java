// Stand-in for Minecraft's EnvironmentAttribute: a key for a value that biomes set, known by identity.
package net.minecraft.world.attribute;

public final class EnvironmentAttribute<T> {
}
