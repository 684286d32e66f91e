/*
 * Reads plugin settings from config.yml through the file manager, fetching the file again on every
 * call rather than caching it. Global values such as debug mode, MySQL connection details and the
 * command lists come only from config.yml. Per-lobby values go through get, which looks under
 * "Settings." in the lobby's own file first and in config.yml second. The typed helpers is and
 * getInt turn that raw value into a boolean or an int, so the public per-lobby getters never see
 * the raw type.
 */
package com.dorvivo.mcinfected;

import com.dorvivo.mcinfected.Lobbys.Lobby;

import java.util.ArrayList;
import java.util.List;

import me.dorvivo.bimmcore.items.Items;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * config.yml. A lobby's own "Settings" in its file win over the ones in config.yml.
 */
public class SettingsManager {

    private static FileConfiguration getConfig() {
        return McInfected.getFileManager().getConfig("config.yml").get();
    }

    public static boolean getDebugMode() {
        return getConfig().getBoolean("Debug");
    }

    /**
     * The lobby file wins whenever contains finds the key, so a lobby that sets a value to false
     * or 0 still overrides a true or non-zero value in config.yml.
     */
    private Object get(Lobby lobby, String key) {
        FileConfiguration own = lobby.getConfig().get();
        return own.contains("Settings." + key) ? own.get("Settings." + key) : getConfig().get("Settings." + key);
    }

    /**
     * Only a real Boolean true counts, so a missing key, a string "true" or any other type all
     * give false.
     */
    private boolean is(Lobby lobby, String key) {
        return Boolean.TRUE.equals(get(lobby, key));
    }

    /**
     * Any Number is cut down by intValue, so 2.9 gives 2; a missing key or a non-number gives 0.
     */
    private int getInt(Lobby lobby, String key) {
        Object value = get(lobby, key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The MySQL values and the command lists are read only from config.yml and cannot be
     * overridden by a lobby file.
     */
    public boolean isMySQLEnabled() {
        return getConfig().getBoolean("MySQL.Enabled");
    }

    public String getMySQLHost() {
        return getConfig().getString("MySQL.Host");
    }

    public int getMySQLPort() {
        return getConfig().getInt("MySQL.Port");
    }

    public String getMySQLDatabase() {
        return getConfig().getString("MySQL.Database");
    }

    public String getMySQLUsername() {
        return getConfig().getString("MySQL.Username");
    }

    public String getMySQLPassword() {
        return getConfig().getString("MySQL.Password");
    }

    public List<String> getAllowedCommands() {
        return getConfig().getStringList("Commands.Allowed");
    }

    public List<String> getBlockedCommands() {
        return getConfig().getStringList("Commands.Blocked");
    }

    public int getAutoStartPlayers(Lobby lobby) {
        return getInt(lobby, "Auto Start Players");
    }

    public boolean getMobsCanTargetHumans(Lobby lobby) {
        return is(lobby, "Mobs Can Target Humans");
    }

    public boolean getMobsCanTargetZombies(Lobby lobby) {
        return is(lobby, "Mobs Can Target Zombies");
    }

    public boolean getAllowedToBreakBlocks(Lobby lobby) {
        return is(lobby, "Allowed To Break Blocks");
    }

    /**
     * Each entry is turned into text and handed to Items. A key that is missing or not a list
     * gives an empty list, never null.
     */
    public List<ItemStack> getBlocksAllowedToBreak(Lobby lobby) {
        List<ItemStack> blocks = new ArrayList<>();
        Object list = get(lobby, "Blocks Allowed To Break");
        if (list instanceof List)
            for (Object text : (List<?>) list)
                blocks.add(new Items(String.valueOf(text)).getItem());
        return blocks;
    }

    public boolean getPlayersCanLooseHunger(Lobby lobby) {
        return is(lobby, "Players Can Lose Hunger");
    }

    public boolean getPlayersCanRegenerateHealth(Lobby lobby) {
        return is(lobby, "Players Can Regenerate Health");
    }

    public int getFoodHeal(Lobby lobby) {
        return getInt(lobby, "Food Heal");
    }

    // Seconds that a game state lasts, e.g. "Time.Voting"
    public int getTime(Lobby lobby, Lobby.GameState state) {
        // A missing time reads as 0 through getInt.
        return getInt(lobby, "Time." + state.name());
    }
}
