// Stand-in for Minecraft's GoalSelector: goals by priority (lower number wins). Each tick running goals that
// can't continue stop; idle goals whose flags are free (or held only by worse-priority goals, which are then
// stopped) start when canUse() says so; running goals tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        int at = 0;
        while (at < this.goals.size() && this.goals.get(at).priority <= priority) {
            at++;
        }
        this.goals.add(at, new Entry(priority, goal));
    }

    public void tick() {
        for (Entry entry : this.goals) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                this.stop(entry);
            }
        }
        for (Entry entry : this.goals) {
            if (!entry.running && this.flagsAvailableTo(entry) && entry.goal.canUse()) {
                for (Goal.Flag flag : entry.goal.getFlags()) {
                    Entry holder = this.locks.get(flag);
                    if (holder != null && holder.running) {
                        this.stop(holder);
                    }
                    this.locks.put(flag, entry);
                }
                entry.running = true;
                entry.goal.start();
            }
        }
        for (Entry entry : this.goals) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    private boolean flagsAvailableTo(Entry entry) {
        for (Goal.Flag flag : entry.goal.getFlags()) {
            Entry holder = this.locks.get(flag);
            // Every running holder can be displaced by a better-priority goal here, unlike
            // Minecraft, where a goal whose isInterruptable() is false keeps its flags and flags
            // disabled on the selector block starting too.
            if (holder != null && holder.running && holder.priority <= entry.priority) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.stop();
        this.locks.values().removeIf(holder -> holder == entry);
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
