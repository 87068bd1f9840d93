// Stand-in for Minecraft's Attributes: the attributes this mod names (and armour, which armour items give), with plain defaults.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = attribute("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = attribute("movement_speed", 0.7);
    public static final Holder<Attribute> ATTACK_DAMAGE = attribute("attack_damage", 2.0);
    public static final Holder<Attribute> FOLLOW_RANGE = attribute("follow_range", 32.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = attribute("knockback_resistance", 0.0);
    public static final Holder<Attribute> WATER_MOVEMENT_EFFICIENCY = attribute("water_movement_efficiency", 0.0);
    public static final Holder<Attribute> ARMOR = attribute("armor", 0.0);
    public static final Holder<Attribute> OXYGEN_BONUS = attribute("oxygen_bonus", 0.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = attribute("block_interaction_range", 4.5);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = attribute("entity_interaction_range", 3.0);

    private Attributes() {
    }

    /**
     * The attribute has no minimum or maximum and belongs to no registry, unlike Minecraft, whose
     * attributes are ranged values clamped to their bounds and registered in the attribute
     * registry.
     */
    private static Holder<Attribute> attribute(String name, double defaultValue) {
        Attribute attribute = new Attribute(name, defaultValue);
        return () -> attribute;
    }
}
