// Stand-in for Minecraft's ValueInput: named values read while loading an entity; made from the
// ValueOutput they were saved to. A missing key or a value of another type gives the fallback.
package net.minecraft.world.level.storage;

import java.util.Map;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(ValueOutput saved) {
        this.values = Map.copyOf(saved.values);
    }

    public int getIntOr(String key, int fallback) {
        return this.values.get(key) instanceof Integer value ? value : fallback;
    }

    public float getFloatOr(String key, float fallback) {
        return this.values.get(key) instanceof Float value ? value : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return this.values.get(key) instanceof Double value ? value : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return this.values.get(key) instanceof Boolean value ? value : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return this.values.get(key) instanceof String value ? value : fallback;
    }
}
