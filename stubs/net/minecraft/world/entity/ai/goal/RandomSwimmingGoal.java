// Stand-in for Minecraft's RandomSwimmingGoal: a RandomStrollGoal with its own interval whose destinations
// are water blocks (up to 10 tries; none found, no swim).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speedModifier, int interval) {
        super(mob, speedModifier, interval);
    }

    @Override
    protected Vec3 getPosition() {
        for (int i = 0; i < 10; i++) {
            BlockPos pos = this.mob.blockPosition().offset(this.mob.getRandom().nextInt(21) - 10, this.mob.getRandom().nextInt(15) - 7,
                    this.mob.getRandom().nextInt(21) - 10);
            if (this.mob.level().getFluidState(pos).is(FluidTags.WATER)) {
                return Vec3.atCenterOf(pos);
            }
        }
        return null;
    }
}
