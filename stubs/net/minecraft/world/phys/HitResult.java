// Stand-in for Minecraft's HitResult: what a projectile hit. The mod reads nothing from it.
package net.minecraft.world.phys;

public class HitResult {
}
