// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.scoreboard;

import me.dorvivo.bimmcore.events.timing.TimedEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.*;

import java.util.*;

public class Board {
    private final String name;
    private final Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    private final Objective objective = scoreboard.registerNewObjective("board", "dummy");
    private final List<BoardLine> lines = new ArrayList<>();
    private final Map<Integer, BoardLine> slots = new HashMap<>();
    private TimedEvent timedEvent;

    public Board(String id) {
        this.name = id;
        objective.setDisplayName("");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
    }

    public String getName() {
        return name;
    }

    public void reset() {
        for (BoardLine line : lines) scoreboard.resetScores(line.entry);
        lines.clear();
        slots.clear();
        objective.setDisplayName("");
    }

    public void setTitle(String title) {
        objective.setDisplayName(title);
    }

    public void setDisplayName(String title) {
        setTitle(title);
    }

    public void add(String text, int value) {
        BoardLine line = new BoardLine(this, value);
        lines.add(line);
        line.setText(text);
    }

    public void setText(int slot, String text) {
        BoardLine line = slots.get(slot);
        if (line == null) {
            slots.put(slot, line = new BoardLine(this, 15 - slot));
            lines.add(line);
        }
        line.setText(text);
    }

    public List<BoardLine> getLines() {
        return lines;
    }

    public void send(Player player) {
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
    }

    public TimedEvent getTimedEvent() {
        return timedEvent;
    }

    public void setTimedEvent(TimedEvent event) {
        if (timedEvent != null) timedEvent.cancel();
        timedEvent = event;
        if (event != null) event.attach(this);
    }

    void show(BoardLine line) {
        if (!lines.contains(line)) return;
        String entry = line.getText() == null ? "" : line.getText();
        while (taken(line, entry)) entry += "\u00a7r";
        if (line.entry != null && !line.entry.equals(entry)) scoreboard.resetScores(line.entry);
        line.entry = entry;
        objective.getScore(entry).setScore(line.getValue());
    }

    private boolean taken(BoardLine line, String entry) {
        for (BoardLine other : lines) if (other != line && entry.equals(other.entry)) return true;
        return false;
    }
}
