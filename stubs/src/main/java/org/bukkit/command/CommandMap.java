// Stand-in for Bukkit.
package org.bukkit.command;

import java.util.*;

/**
 * In Bukkit, CommandMap is an interface. Here, dispatch also sends the unknown-command reply
 * itself, which Bukkit's SimpleCommandMap leaves to its caller.
 */
public class CommandMap {
    private Map<String, Command> known = new HashMap<>();

    public boolean register(String fallbackPrefix, Command c) {
        String n = c.getName().toLowerCase();
        known.putIfAbsent(fallbackPrefix.toLowerCase() + ":" + n, c);
        for (String a : c.getAliases()) known.putIfAbsent(a.toLowerCase(), c);
        return known.putIfAbsent(n, c) == null;
    }

    public Command getCommand(String name) {
        return known.get(name.toLowerCase());
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] p = line.split(" ");
        Command c = p.length == 0 ? null : getCommand(p[0]);
        if (c == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        c.execute(sender, p[0], Arrays.copyOfRange(p, 1, p.length));
        return true;
    }
}
