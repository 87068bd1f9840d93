// Stand-in for Minecraft's ArmorType: the four armor pieces, their slot and base durability.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public enum ArmorType {
    HELMET(EquipmentSlot.HEAD, 11),
    CHESTPLATE(EquipmentSlot.CHEST, 16),
    LEGGINGS(EquipmentSlot.LEGS, 15),
    BOOTS(EquipmentSlot.FEET, 13);

    private final EquipmentSlot slot;
    private final int baseDurability;

    ArmorType(EquipmentSlot slot, int baseDurability) {
        this.slot = slot;
        this.baseDurability = baseDurability;
    }

    public EquipmentSlot getSlot() {
        return this.slot;
    }

    public int getDurability(int multiplier) {
        return this.baseDurability * multiplier;
    }
}
