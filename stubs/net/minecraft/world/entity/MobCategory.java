// Stand-in for Minecraft's MobCategory: the spawn groups this mod names.
package net.minecraft.world.entity;

import java.util.Locale;

public enum MobCategory {
    CREATURE,
    AMBIENT,
    WATER_CREATURE,
    MISC;

    public String getName() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
