// Stand-in for Minecraft's MoverType: who is moving an entity.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
