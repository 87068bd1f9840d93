// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: a RandomStrollGoal that only picks dry spots
// (up to 10 tries; none found, no stroll).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    @Override
    protected Vec3 getPosition() {
        for (int i = 0; i < 10; i++) {
            Vec3 pos = DefaultRandomPos.getPos(this.mob, 10, 7);
            if (pos != null && this.mob.level().getFluidState(BlockPos.containing(pos)).isEmpty()) {
                return pos;
            }
        }
        return null;
    }
}
