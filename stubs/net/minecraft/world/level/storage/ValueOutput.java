// Stand-in for Minecraft's ValueOutput: named values written while saving an entity.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    protected final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }
}
