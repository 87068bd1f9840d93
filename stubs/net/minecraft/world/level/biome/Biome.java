// Stand-in for Minecraft's Biome: its environment attributes, of which the mod reads and changes the
// natural mob spawns.
package net.minecraft.world.level.biome;

import java.util.Map;

import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.modifier.MobSpawnSettingsModifier;

public class Biome {
    private final EnvironmentAttributeMap attributes = new EnvironmentAttributeMap();

    // A new biome spawns nothing: its spawn attribute is an empty overlay.
    public Biome() {
        attributes.modify(EnvironmentAttributes.NATURAL_MOB_SPAWNS, MobSpawnSettingsModifier.overlay(), new MobSpawnSettings(Map.of()));
    }

    public EnvironmentAttributeMap attributes() {
        return attributes;
    }

    public MobSpawnSettings getMobSettings() {
        return attributes.get(EnvironmentAttributes.NATURAL_MOB_SPAWNS).cast(MobSpawnSettingsModifier.overlay());
    }
}
