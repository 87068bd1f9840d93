// Stand-in for Minecraft's GameRules: rule values kept in a map, each rule falling back to its default.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Rule<Boolean> SPAWN_MOBS = new Rule<>("spawn_mobs", true);

    private final Map<Rule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Rule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(Rule<T> rule, T value) {
        values.put(rule, value);
    }

    public record Rule<T>(String name, T defaultValue) {
    }
}
