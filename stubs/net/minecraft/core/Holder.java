// Stand-in for Minecraft's Holder: a value, and for registered values also its key and tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean is(TagKey<T> tag) {
        return false;
    }

    default boolean is(ResourceKey<T> key) {
        return false;
    }

    default String getRegisteredName() {
        return "[unregistered]";
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Adds one tag to the set kept here, while Minecraft's holders get their whole tag set
         * from the registry, which replaces it.
         */
        public void addTag(TagKey<T> tag) {
            tags.add(tag);
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public boolean is(ResourceKey<T> otherKey) {
            return key.equals(otherKey);
        }

        @Override
        public String getRegisteredName() {
            return key.identifier().toString();
        }
    }
}
