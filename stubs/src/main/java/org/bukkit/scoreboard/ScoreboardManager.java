// Stand-in for Bukkit.
package org.bukkit.scoreboard;

public class ScoreboardManager {
    private Scoreboard main = new Scoreboard();

    public Scoreboard getMainScoreboard() {
        return main;
    }

    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }
}
