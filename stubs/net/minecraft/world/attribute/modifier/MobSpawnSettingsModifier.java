// Stand-in for Minecraft's MobSpawnSettingsModifier: the modifiers for a biome's spawn settings.
package net.minecraft.world.attribute.modifier;

import net.minecraft.world.level.biome.MobSpawnSettings;

public final class MobSpawnSettingsModifier implements AttributeModifier<MobSpawnSettings, MobSpawnSettings> {
    private static final MobSpawnSettingsModifier OVERLAY = new MobSpawnSettingsModifier();

    private MobSpawnSettingsModifier() {
    }

    /** Always the same instance, so it can be compared by identity. */
    public static MobSpawnSettingsModifier overlay() {
        return OVERLAY;
    }
}
