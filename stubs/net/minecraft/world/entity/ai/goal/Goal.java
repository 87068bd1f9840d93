// Stand-in for Minecraft's Goal: one behaviour a mob's GoalSelector starts, ticks and stops; the flags say
// which controls (move, look, jump, target) it claims. nearest is the goals' shared search for an entity.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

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

    /** The entity of the class in the area that passes the filter and is nearest to the mob, or null. */
    protected static <T extends Entity> T nearest(Entity mob, Class<T> type, AABB area, Predicate<? super T> filter) {
        return mob.level().getEntitiesOfClass(type, area, filter).stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
