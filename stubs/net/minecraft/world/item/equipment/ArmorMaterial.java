// Stand-in for Minecraft's ArmorMaterial: the values an armor set shares, and the attributes of each piece.
package net.minecraft.world.item.equipment;

import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public record ArmorMaterial(int durability, Map<ArmorType, Integer> defense, int enchantmentValue, SoundEvent equipSound,
        float toughness, float knockbackResistance, TagKey<Item> repairIngredient, ResourceKey<EquipmentAsset> assetId) {

    /** The piece's defense as armour, worn in its own slot (one modifier id per piece type, so a set adds up). */
    public ItemAttributeModifiers createAttributes(ArmorType type) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", "armor." + type.name().toLowerCase(Locale.ROOT));
        return ItemAttributeModifiers.builder()
                .add(Attributes.ARMOR, new AttributeModifier(id, this.defense.getOrDefault(type, 0), AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.bySlot(type.getSlot()))
                .build();
    }
}
