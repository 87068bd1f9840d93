// Stand-in for Minecraft's MobCategory: the game's spawn groups.
package net.minecraft.world.entity;

import java.util.Locale;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    AXOLOTLS,
    UNDERGROUND_WATER_CREATURE,
    WATER_CREATURE,
    WATER_AMBIENT,
    MISC;

    public String getName() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
