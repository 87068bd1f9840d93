// Stand-in for Minecraft's PathNavigation: no pathfinding; a "path" is a straight line to a point or to an
// entity (followed as it moves). Each tick it hands the destination to the mob's MoveControl, finishes when
// the mob is close, and gives up when the mob makes no progress for 60 ticks.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private static final int STUCK_CHECK_TICKS = 60;

    protected final Mob mob;
    protected Vec3 target;
    protected Entity targetEntity;
    protected double speedModifier;
    private int ticksSinceCheck;
    private Vec3 lastCheckPos;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetEntity = null;
        return this.start(new Vec3(x, y, z), speedModifier);
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.targetEntity = entity;
        return this.start(entity.position(), speedModifier);
    }

    private boolean start(Vec3 target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.ticksSinceCheck = 0;
        this.lastCheckPos = this.mob.position();
        if (this.isCloseEnough()) {
            this.stop();
        } else {
            this.mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
        }
        return true;
    }

    public void tick() {
        if (this.target == null) {
            return;
        }
        if (this.targetEntity != null) {
            if (!this.targetEntity.isAlive()) {
                this.stop();
                return;
            }
            this.target = this.targetEntity.position();
        }
        if (this.isCloseEnough()) {
            this.stop();
            return;
        }
        if (++this.ticksSinceCheck >= STUCK_CHECK_TICKS) {
            boolean stuck = this.mob.position().distanceToSqr(this.lastCheckPos) < 1.0;
            this.ticksSinceCheck = 0;
            this.lastCheckPos = this.mob.position();
            if (stuck) {
                this.stop();
                return;
            }
        }
        this.mob.getMoveControl().setWantedPosition(this.target.x, this.target.y, this.target.z, this.speedModifier);
    }

    /** Within about half the mob's width horizontally (plus both half widths when following an entity) and a block vertically. */
    protected boolean isCloseEnough() {
        double width = this.mob.getBbWidth();
        double reach = this.targetEntity != null ? (width + this.targetEntity.getBbWidth()) / 2.0 + 0.25 : Math.max(0.5, width / 2.0);
        double dx = this.target.x - this.mob.getX();
        double dz = this.target.z - this.mob.getZ();
        return dx * dx + dz * dz < reach * reach && Math.abs(this.target.y - this.mob.getY()) < 1.0;
    }

    public boolean isDone() {
        return this.target == null;
    }

    public void stop() {
        this.target = null;
        this.targetEntity = null;
        this.mob.getMoveControl().stop();
    }

    public void setSpeedModifier(double speedModifier) {
        this.speedModifier = speedModifier;
    }

    public void setCanFloat(boolean canFloat) {
    }
}
