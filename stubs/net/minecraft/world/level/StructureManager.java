// Stand-in for Minecraft's StructureManager: there are no structures in this world.
package net.minecraft.world.level;

public class StructureManager {
}
