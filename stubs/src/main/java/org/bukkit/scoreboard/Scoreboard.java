// Stand-in for Bukkit.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);

    /**
     * The criteria is ignored here, while Bukkit keeps it on the objective.
     */
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name))
            throw new IllegalArgumentException(
                    "An objective of name '" + name + "' already exists");
        Objective o = new Objective(this, name);
        objectives.put(name, o);
        return o;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    public void clearSlot(DisplaySlot slot) {
        Objective o = slots.get(slot);
        if (o != null) o.setDisplaySlot(null);
    }

    public void resetScores(String entry) {
        for (Objective o : objectives.values()) o.scores.remove(entry);
    }

    public Set<String> getEntries() {
        Set<String> r = new LinkedHashSet<>();
        for (Objective o : objectives.values()) r.addAll(o.scores.keySet());
        return r;
    }
}
