// Stand-in for Minecraft's EnvironmentAttributeMap: per attribute, the modifier and the argument set for it.
package net.minecraft.world.attribute;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.attribute.modifier.AttributeModifier;

public class EnvironmentAttributeMap {
    private final Map<EnvironmentAttribute<?>, Entry<?, ?>> entries = new HashMap<>();

    /** The entry for the attribute, or null when none is set. */
    @SuppressWarnings("unchecked")
    public <T> Entry<T, ?> get(EnvironmentAttribute<T> attribute) {
        return (Entry<T, ?>) entries.get(attribute);
    }

    /** Sets the attribute's entry, replacing any earlier one. */
    public <T, A> void modify(EnvironmentAttribute<T> attribute, AttributeModifier<T, A> modifier, A argument) {
        entries.put(attribute, new Entry<>(modifier, argument));
    }

    public record Entry<T, A>(AttributeModifier<T, A> modifier, A argument) {
        /** The argument, typed for the given modifier, which must be this entry's own. */
        @SuppressWarnings("unchecked")
        public <B> B cast(AttributeModifier<T, B> expected) {
            if (expected != modifier) {
                throw new IllegalArgumentException("Entry has modifier " + modifier + ", not " + expected);
            }
            return (B) argument;
        }
    }
}
