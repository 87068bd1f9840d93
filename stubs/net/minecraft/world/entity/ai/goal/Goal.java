// Stand-in for Minecraft's Goal: one behaviour a mob's GoalSelector starts, ticks and stops; the flags say
// which controls (move, look, jump, target) it claims.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public boolean canUse() {
        return false;
    }

    public boolean canContinueToUse() {
        return this.canUse();
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return this.flags;
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
