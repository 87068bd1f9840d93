// Stand-in for Minecraft's SynchedEntityData: an entity's data entries, defined once through a
// Builder and then read and written by key. No networking.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    /**
     * The owner class and serializer are ignored here, while Minecraft gives each accessor a
     * numeric id counted per entity class.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        return (T) this.values.get(defined(key));
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        this.values.put(defined(key), value);
    }

    private EntityDataAccessor<?> defined(EntityDataAccessor<?> key) {
        if (!this.values.containsKey(key)) {
            throw new IllegalArgumentException("Undefined entity data");
        }
        return key;
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public Builder(Entity entity) {
        }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            this.values.put(key, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(this.values);
        }
    }
}
