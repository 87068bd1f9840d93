// Stand-in for Minecraft's SmoothSwimmingLookControl: a LookControl whose head turns at most
// maxYRotFromCenter degrees away from the body.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class SmoothSwimmingLookControl extends LookControl {
    protected final int maxYRotFromCenter;

    public SmoothSwimmingLookControl(Mob mob, int maxYRotFromCenter) {
        super(mob);
        this.maxYRotFromCenter = maxYRotFromCenter;
    }

    @Override
    public void tick() {
        super.tick();
        this.mob.yHeadRot = rotateTowards(this.mob.yBodyRot, this.mob.yHeadRot, this.maxYRotFromCenter);
    }
}
