// Stand-in for Minecraft's LightLayer: the light channels the mod reads.
package net.minecraft.world.level;

public enum LightLayer {
    SKY
}
