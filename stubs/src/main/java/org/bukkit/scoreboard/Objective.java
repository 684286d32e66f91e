// Stand-in for Bukkit.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
    private Scoreboard board;
    private String name;
    private String display;
    private DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard board, String name) {
        this.board = board;
        this.name = display = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return display;
    }

    public void setDisplayName(String d) {
        display = d;
    }

    public void setDisplaySlot(DisplaySlot s) {
        if (slot != null) board.slots.remove(slot);
        if ((slot = s) == null) return;
        Objective old = board.slots.put(s, this);
        if (old != null && old != this) old.slot = null;
    }

    public Score getScore(String entry) {
        // A null entry is accepted here, while Bukkit throws IllegalArgumentException.
        return new Score(this, entry);
    }

    public Scoreboard getScoreboard() {
        return board;
    }
}
