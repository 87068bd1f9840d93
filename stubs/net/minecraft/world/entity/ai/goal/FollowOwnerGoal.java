// Stand-in for Minecraft's FollowOwnerGoal: keeps its arguments; no behaviour yet.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    protected final TamableAnimal tamable;
    protected final double speedModifier;
    protected final float startDistance;
    protected final float stopDistance;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
    }
}
