// Stand-in for Minecraft's MoveControl: drives its mob in a straight line toward the wanted position at
// speed modifier x the mob's MOVEMENT_SPEED, by setting its delta movement and turning it; hops up one-block
// steps on land and climbs out of water at a bank; steers vertically only for mobs without gravity.
package net.minecraft.world.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.moving = true;
    }

    public double getSpeedModifier() {
        return this.speedModifier;
    }

    /** Stops driving; the mob's motion is left to friction and drag. */
    public void stop() {
        this.moving = false;
    }

    public void tick() {
        if (!this.moving) {
            return;
        }
        double dx = this.wantedX - this.mob.getX();
        double dy = this.wantedY - this.mob.getY();
        double dz = this.wantedZ - this.mob.getZ();
        boolean vertical = this.steersVertically();
        double distance = Math.sqrt(dx * dx + dz * dz + (vertical ? dy * dy : 0.0));
        if (distance < 1.0E-3) {
            this.stop();
            return;
        }
        double speed = Math.min(distance, this.speedModifier * this.baseSpeed() * this.speedFactor());
        Vec3 motion = this.mob.getDeltaMovement();
        double vy = vertical ? dy / distance * speed : motion.y;
        boolean blocked = this.mob.horizontalCollision || this.blockedAhead(dx, dz);
        if (!vertical && (this.mob.onGround() && (dy > 0.5 || blocked) || blocked && this.inOrOnWater())) {
            vy = 0.42;
        }
        this.mob.setDeltaMovement(dx / distance * speed, vy, dz / distance * speed);
        if (dx * dx + dz * dz > 1.0E-4) {
            float yaw = LookControl.rotateTowards(this.mob.getYRot(), (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0), this.maxTurn());
            this.mob.setYRot(yaw);
            this.mob.yBodyRot = yaw;
        }
    }

    /** Flying (no gravity) mobs steer up and down too. */
    protected boolean steersVertically() {
        return this.mob.isNoGravity();
    }

    protected double speedFactor() {
        return 1.0;
    }

    protected float maxTurn() {
        return 90.0F;
    }

    protected double baseSpeed() {
        return this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    private boolean inOrOnWater() {
        return this.mob.isInWater() || !this.mob.level().getFluidState(this.mob.blockPosition().below()).isEmpty();
    }

    private boolean blockedAhead(double dx, double dz) {
        double length = Math.sqrt(dx * dx + dz * dz);
        BlockPos ahead = new BlockPos((int) Math.floor(this.mob.getX() + dx / length * 0.8), (int) Math.floor(this.mob.getY() + 0.5),
                (int) Math.floor(this.mob.getZ() + dz / length * 0.8));
        BlockState state = this.mob.level().getBlockState(ahead);
        return !state.isAir() && !state.liquid();
    }
}
