// Stand-in for Minecraft's LookControl: keeps where the mob wants to look and turns its head (yHeadRot, and
// xRot) toward it each tick; two ticks after the last setLookAt the head eases back to the body's heading.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected Vec3 wanted;
    protected float yMaxRotSpeed = 10.0F;
    protected float xMaxRotAngle = 40.0F;
    protected int lookAtCooldown;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
        this.setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
        this.yMaxRotSpeed = maxYRotSpeed;
        this.xMaxRotAngle = maxXRotSpeed;
    }

    /**
     * The turn speeds stay as last set (10 and 40 at first), unlike Minecraft, where this form
     * resets them to the mob's head rotation speed and maximum head pitch.
     */
    public void setLookAt(double x, double y, double z) {
        this.wanted = new Vec3(x, y, z);
        this.lookAtCooldown = 2;
    }

    public void tick() {
        if (this.lookAtCooldown > 0 && this.wanted != null) {
            this.lookAtCooldown--;
            double dx = this.wanted.x - this.mob.getX();
            double dy = this.wanted.y - this.mob.getEyeY();
            double dz = this.wanted.z - this.mob.getZ();
            if (dx * dx + dz * dz > 1.0E-6) {
                this.mob.yHeadRot = rotateTowards(this.mob.yHeadRot, (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, this.yMaxRotSpeed);
            }
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            this.mob.setXRot(rotateTowards(this.mob.getXRot(), pitch, this.xMaxRotAngle));
        } else {
            this.wanted = null;
            this.mob.yHeadRot = rotateTowards(this.mob.yHeadRot, this.mob.yBodyRot, 10.0F);
        }
    }

    protected static float rotateTowards(float from, float to, float maxStep) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxStep, Math.min(maxStep, delta));
    }
}
