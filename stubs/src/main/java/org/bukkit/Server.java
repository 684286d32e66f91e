// Stand-in for Bukkit.
package org.bukkit;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import java.util.*;
import java.util.function.Consumer;
import java.util.logging.*;

public class Server {
    private Consumer<String> out;
    private PluginManager pm = new PluginManager();
    private BukkitScheduler bs = new BukkitScheduler();
    private ConsoleCommandSender cs = new ConsoleCommandSender(this);
    private CommandMap cm = new CommandMap();
    private ScoreboardManager sm = new ScoreboardManager();
    private Map<String, World> worlds = new LinkedHashMap<>();
    private Map<String, Player> players = new LinkedHashMap<>();
    private Logger log = new Logger("Minecraft", null) {};

    public Server(Consumer<String> out) {
        this.out = out;
        createWorld("world");
        log.setUseParentHandlers(false);
        log.addHandler(
                new Handler() {
                    public void publish(LogRecord r) {
                        print(
                                "[LOG "
                                        + r.getLevel()
                                        + "] ["
                                        + r.getLoggerName()
                                        + "] "
                                        + new SimpleFormatter().formatMessage(r)
                                        + (r.getThrown() == null ? "" : ": " + r.getThrown()));
                    }

                    public void flush() {}

                    public void close() {}
                });
    }

    public void print(String line) {
        out.accept(line);
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public PluginManager getPluginManager() {
        return pm;
    }

    public BukkitScheduler getScheduler() {
        return bs;
    }

    public ConsoleCommandSender getConsoleSender() {
        return cs;
    }

    public CommandMap getCommandMap() {
        return cm;
    }

    public ScoreboardManager getScoreboardManager() {
        return sm;
    }

    public Logger getLogger() {
        return log;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    /**
     * Matches only the full name, ignoring case; Bukkit's getPlayer also falls back to matching an
     * online player by name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public boolean dispatchCommand(CommandSender s, String line) {
        return cm.dispatch(s, line);
    }

    public Player join(String name) {
        Player p = getPlayer(name);
        if (p == null) {
            players.put(name.toLowerCase(), p = new Player(this, name));
        }
        return p;
    }

    public void quit(Player p) {
        pm.callEvent(new PlayerQuitEvent(p, p.getName() + " left the game"));
        players.values().remove(p);
    }

    public void tick() {
        bs.tick();
    }
}
