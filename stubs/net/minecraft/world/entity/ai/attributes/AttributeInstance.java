// Stand-in for Minecraft's AttributeInstance: one entity's base value of an attribute plus the
// modifiers on it (by id); the value is the base plus every ADD_VALUE amount.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void addTransientModifier(AttributeModifier modifier) {
        this.modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(Identifier id) {
        this.modifiers.remove(id);
    }

    public double getValue() {
        double value = this.baseValue;
        for (AttributeModifier modifier : this.modifiers.values()) {
            value += modifier.amount();
        }
        return value;
    }
}
