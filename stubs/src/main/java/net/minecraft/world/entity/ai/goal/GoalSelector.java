// Stand-in for Minecraft's GoalSelector: goals by priority; each tick runs every goal that can be used.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /** removeGoal */
    public void m_25363_(Goal goal) {
        goals.removeIf(e -> e.goal() == goal);
    }

    /** tick */
    public void m_25373_() {
        for (Entry e : List.copyOf(goals)) {
            if (e.goal().m_8036_()) e.goal().m_8037_();
        }
    }
}
