// Stand-in for Minecraft's PathNavigation: keeps the wanted destination and speed; done once stopped.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected Vec3 target;
    protected double speedModifier;
    protected boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean isDone() {
        return this.target == null;
    }

    public void stop() {
        this.target = null;
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }
}
