// Stand-in for Minecraft's DefaultRandomPos: a plain point straight away from a threat.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    /** A point up to horizontalRange blocks from the mob, on the side away from the given position. */
    public static Vec3 getPosAway(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) {
        Vec3 away = mob.position().subtract(awayFrom);
        away = new Vec3(away.x, 0.0, away.z);
        if (away.lengthSqr() < 1.0E-4) {
            double angle = mob.getRandom().nextDouble() * Math.PI * 2.0;
            away = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
        }
        double distance = horizontalRange * (0.5 + mob.getRandom().nextDouble() * 0.5);
        return mob.position().add(away.normalize().scale(distance));
    }
}
