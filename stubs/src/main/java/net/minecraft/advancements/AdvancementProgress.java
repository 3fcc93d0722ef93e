// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has met.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) { this.criteria = criteria; }

    /** isDone */
    public boolean m_8193_() { return !criteria.isEmpty() && done.containsAll(criteria); }

    /** grantProgress: true if the criterion was not met before */
    public boolean m_8196_(String criterion) { return criteria.contains(criterion) && done.add(criterion); }

    /** getRemainingCriteria */
    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(done);
        return remaining;
    }
}
