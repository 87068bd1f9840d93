// Stand-in for Minecraft's RandomSwimmingGoal: a RandomStrollGoal with an interval; no behaviour yet.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomSwimmingGoal extends RandomStrollGoal {
    protected final int interval;

    public RandomSwimmingGoal(PathfinderMob mob, double speedModifier, int interval) {
        super(mob, speedModifier);
        this.interval = interval;
    }
}
