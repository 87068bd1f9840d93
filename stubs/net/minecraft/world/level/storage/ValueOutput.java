// Stand-in for Minecraft's ValueOutput: named values written while saving an entity, kept in a map
// (read back with a ValueInput made from it).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public void putFloat(String key, float value) {
        this.values.put(key, value);
    }

    public void putDouble(String key, double value) {
        this.values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }
}
