// Stand-in for Minecraft's Weighted: a value with its weight.
package net.minecraft.util.random;

public record Weighted<T>(T value, int weight) {
}
