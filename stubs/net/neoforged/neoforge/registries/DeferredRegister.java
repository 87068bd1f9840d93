// Stand-in for NeoForge's DeferredRegister: keeps its entries by name; when the mod bus fires the
// RegisterEvent for its registry (once), each entry's supplier runs and the holder it handed out
// binds the value.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    // Per name: makes the value, binds the holder and registers the value with the event.
    private final Map<String, Consumer<RegisterEvent>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        String id = namespace + ":" + name;
        DeferredHolder<T, I> holder = new DeferredHolder<>(id);
        Consumer<RegisterEvent> entry = event -> {
            I value = supplier.get();
            holder.bind(value);
            event.register(id, value);
        };
        if (entries.putIfAbsent(name, entry) != null) {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (registryKey.equals(event.getRegistryKey())) {
                entries.values().forEach(entry -> entry.accept(event));
            }
        });
    }
}
