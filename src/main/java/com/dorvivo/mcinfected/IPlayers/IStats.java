/*
 * Loads a player's seven stats once, through getStats, into a map kept in insertion order. Every
 * set writes the whole map back: as a MySQL row when MySQL is on, else as Stats.* keys of the
 * player's file. A failed SQL read or write is only logged as a warning.
 */
package com.dorvivo.mcinfected.IPlayers;

import com.dorvivo.mcinfected.McInfected;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import me.dorvivo.bimmcore.FileManager;

/**
 * A player's stats, in the MySQL table McInfected when MySQL is on, else in Players/<name>.yml
 * under "Stats". Every change is saved at once.
 */
public class IStats {

    /**
     * getStats puts exactly these keys into the map, in this order.
     */
    private static final String[] STATS = { "Kills", "Deaths", "Wins", "Losses", "KillStreak", "Score", "Time" };

    private String name;
    private LinkedHashMap<String, Integer> stats = new LinkedHashMap<>();

    private IStats(String name) {
        this.name = name;
    }

    // Unknown players read 0
    public static IStats getStats(String name) {
        IStats iStats = new IStats(name);
        // Stays empty when the SQL read fails or the file has no Stats section, so every stat then
        // starts at 0.
        Map<String, ?> row = new HashMap<>();
        if (McInfected.getSettings().isMySQLEnabled()) {
            try {
                row = McInfected.getMySQLManager().getRow("McInfected", name);
            } catch (SQLException e) {
                McInfected.getInstance().getLogger().log(Level.WARNING, e.getMessage());
            }
        } else if (getFile(name).get().isConfigurationSection("Stats"))
            row = getFile(name).get().getConfigurationSection("Stats").getValues(false);
        for (String stat : STATS)
            iStats.stats.put(stat, row.get(stat) instanceof Number ? ((Number) row.get(stat)).intValue() : 0);
        return iStats;
    }

    private static FileManager.Config getFile(String name) {
        return McInfected.getFileManager().getConfig("Players/" + name + ".yml");
    }

    /**
     * Goes through set, so add("Kills", 1) on 4 stores and saves 5.
     */
    public void add(String stat, int amount) {
        set(stat, stats.get(stat) + amount);
    }

    public int getDeaths() {
        return stats.get("Deaths");
    }

    public int getKills() {
        return stats.get("Kills");
    }

    public int getKillStreak() {
        return stats.get("KillStreak");
    }

    public int getLosses() {
        return stats.get("Losses");
    }

    public int getScore() {
        return stats.get("Score");
    }

    public int getTime() {
        return stats.get("Time");
    }

    public int getWins() {
        return stats.get("Wins");
    }

    public void set(String stat, int value) {
        stats.put(stat, value);
        if (McInfected.getSettings().isMySQLEnabled()) {
            try {
                McInfected.getMySQLManager().setRow("McInfected", name, stats);
            } catch (SQLException e) {
                McInfected.getInstance().getLogger().log(Level.WARNING, e.getMessage());
            }
        } else {
            FileManager.Config file = getFile(name);
            // Every stat is written, not only the changed one, before the file is saved.
            for (Map.Entry<String, Integer> entry : stats.entrySet())
                file.set("Stats." + entry.getKey(), entry.getValue());
            file.save();
        }
    }
}
