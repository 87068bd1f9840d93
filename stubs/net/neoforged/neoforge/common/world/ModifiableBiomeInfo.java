// Stand-in for NeoForge's ModifiableBiomeInfo: only BiomeInfo.Builder, which gives biome
// modifiers the biome's environment attributes to read and change.
package net.neoforged.neoforge.common.world;

import net.minecraft.world.attribute.EnvironmentAttributeMap;

public class ModifiableBiomeInfo {
    public static class BiomeInfo {
        public static class Builder {
            private final EnvironmentAttributeMap attributes;

            public Builder(EnvironmentAttributeMap attributes) {
                this.attributes = attributes;
            }

            public EnvironmentAttributeMap attributes() {
                return attributes;
            }
        }
    }
}
