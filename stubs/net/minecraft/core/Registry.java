// Stand-in for Minecraft's Registry: values kept by id, each with its holder (key and tags).
package net.minecraft.core;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public void register(Identifier id, T value) {
        register(new Holder.Reference<>(ResourceKey.create(key, id), value));
    }

    // For values that carry their own holder (blocks, items, fluids), so their tag checks see the
    // tags bound here.
    public void register(Holder.Reference<T> holder) {
        byId.put(holder.key().identifier(), holder);
        byValue.put(holder.value(), holder);
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public Collection<Holder.Reference<T>> holders() {
        return byId.values();
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::value);
    }
}
