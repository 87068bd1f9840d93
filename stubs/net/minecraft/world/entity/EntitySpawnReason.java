// Stand-in for Minecraft's EntitySpawnReason: why an entity is being made.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL,
    BREEDING,
    TRIGGERED,
    CONVERSION,
    SPAWN_EGG
}
