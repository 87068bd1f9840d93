// Stand-in for Minecraft's FloatGoal: while in water the mob swims up (0.04 a tick added to its vertical
// motion, most ticks), so it floats at the surface.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class FloatGoal extends Goal {
    protected final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.JUMP));
        mob.getNavigation().setCanFloat(true);
    }

    @Override
    public boolean canUse() {
        return this.mob.isInWater();
    }

    @Override
    public void tick() {
        if (this.mob.getRandom().nextFloat() < 0.8F) {
            Vec3 motion = this.mob.getDeltaMovement();
            this.mob.setDeltaMovement(motion.x, Math.min(motion.y + 0.04, 0.2), motion.z);
        }
    }
}
