// Stand-in for Minecraft's WaterBoundPathNavigation: the straight-line navigation of a swimmer (its move
// control steers in three dimensions while in water; random positions for it are picked in water).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
