/*
 * Extends reach only while the item is held in the offhand, adding fixed bonuses to block reach
 * and entity reach. Any other slot gets the parent class's modifiers. The offhand map is built on
 * the first offhand lookup and then cached on the item instance.
 */
package com.melrodex.wildcreatures.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeMod;

public class BigCrabClawItem extends DescribedItem {
    // Fixed UUIDs so the modifiers are identified consistently each time they are applied.
    private static final UUID BLOCK_REACH_ID  = UUID.fromString("5f0e6a3c-2b8d-4c51-9a37-1d2e8b6c4f01");
    private static final UUID ENTITY_REACH_ID = UUID.fromString("5f0e6a3c-2b8d-4c51-9a37-1d2e8b6c4f02");

    // Built on first use and reused for later calls.
    private Multimap<Attribute, AttributeModifier> offhandModifiers;

    public BigCrabClawItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Main hand, armour and other slots get no reach bonus from this class.
        if (slot != EquipmentSlot.OFFHAND) {
            return super.m_7167_(slot);
        }
        if (offhandModifiers == null) {
            // ADDITION adds each bonus straight to the attribute's base, so a bonus of 1.5 on a
            // base of 4.5 gives 6.0.
            offhandModifiers = ImmutableMultimap.of(
                    ForgeMod.BLOCK_REACH.get(),
                    new AttributeModifier(BLOCK_REACH_ID, "Big crab claw block reach", BigCrabClaw.BLOCK_REACH_BONUS, AttributeModifier.Operation.ADDITION),
                    ForgeMod.ENTITY_REACH.get(),
                    new AttributeModifier(ENTITY_REACH_ID, "Big crab claw entity reach", BigCrabClaw.ENTITY_REACH_BONUS, AttributeModifier.Operation.ADDITION));
        }
        // The same immutable map comes back on every offhand call, so callers cannot change it.
        return offhandModifiers;
    }
}
