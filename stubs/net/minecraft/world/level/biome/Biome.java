// Stand-in for Minecraft's Biome: a biome value; the mod only passes biomes around by holder and key.
package net.minecraft.world.level.biome;

public class Biome {
}
