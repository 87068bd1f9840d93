// Stand-in for Minecraft's EquipmentAsset: the registry type that equipment asset keys name.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
