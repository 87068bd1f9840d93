// Stand-in for Minecraft's ValueInput: named values read while loading an entity.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueInput {
    protected final Map<String, Object> values = new HashMap<>();

    public int getIntOr(String key, int fallback) {
        return this.values.get(key) instanceof Integer value ? value : fallback;
    }
}
