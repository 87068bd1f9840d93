// Stand-in for Minecraft's EquipmentSlotGroup: the slot an attribute modifier applies in.
package net.minecraft.world.entity;

/**
 * Minecraft also has groups spanning several slots, such as ANY, HAND and ARMOR.
 */
public enum EquipmentSlotGroup {
    MAINHAND(EquipmentSlot.MAINHAND),
    OFFHAND(EquipmentSlot.OFFHAND),
    FEET(EquipmentSlot.FEET),
    LEGS(EquipmentSlot.LEGS),
    CHEST(EquipmentSlot.CHEST),
    HEAD(EquipmentSlot.HEAD);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) {
        this.slot = slot;
    }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        for (EquipmentSlotGroup group : values()) {
            if (group.slot == slot) {
                return group;
            }
        }
        throw new IllegalArgumentException("No group for " + slot);
    }
}
