// Stand-in for Bukkit.
package org.bukkit;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import java.util.Collection;
import java.util.logging.Logger;

public final class Bukkit {
    private static Server s;

    /**
     * Replaces any server already set; real Bukkit throws UnsupportedOperationException when the
     * server is set a second time.
     */
    public static void setServer(Server server) {
        s = server;
    }

    public static Server getServer() {
        return s;
    }

    public static PluginManager getPluginManager() {
        return s.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return s.getScheduler();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return s.getConsoleSender();
    }

    public static Player getPlayer(String name) {
        return s.getPlayer(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return s.getOnlinePlayers();
    }

    public static Logger getLogger() {
        return s.getLogger();
    }

    public static World getWorld(String name) {
        return s.getWorld(name);
    }

    public static ScoreboardManager getScoreboardManager() {
        return s.getScoreboardManager();
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        return s.dispatchCommand(sender, line);
    }
}
