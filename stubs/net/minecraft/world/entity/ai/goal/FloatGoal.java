// Stand-in for Minecraft's FloatGoal: keeps its mob; no behaviour yet.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    protected final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }
}
