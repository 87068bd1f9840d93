// Stand-in for Minecraft's GoalSelector: keeps the goals added to it with their priorities.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        this.goals.add(new Entry(priority, goal));
    }

    private record Entry(int priority, Goal goal) {
    }
}
