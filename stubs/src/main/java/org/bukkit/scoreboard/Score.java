// Stand-in for Bukkit.
package org.bukkit.scoreboard;

public class Score {
    private Objective objective;
    private String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public String getEntry() {
        return entry;
    }

    public int getScore() {
        Integer v = objective.scores.get(entry);
        return v == null ? 0 : v;
    }

    public void setScore(int v) {
        objective.scores.put(entry, v);
    }

    public boolean isScoreSet() {
        return objective.scores.containsKey(entry);
    }

    public Objective getObjective() {
        return objective;
    }
}
