// Stand-in for Minecraft's EnvironmentAttributes: the attributes the mod reads and changes.
package net.minecraft.world.attribute;

import net.minecraft.world.level.biome.MobSpawnSettings;

public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<MobSpawnSettings> NATURAL_MOB_SPAWNS = new EnvironmentAttribute<>();

    private EnvironmentAttributes() {
    }
}
