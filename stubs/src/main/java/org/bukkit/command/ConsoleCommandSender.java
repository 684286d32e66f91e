// Stand-in for Bukkit.
package org.bukkit.command;

import org.bukkit.*;

public class ConsoleCommandSender implements CommandSender {
    private Server s;

    public ConsoleCommandSender(Server s) {
        this.s = s;
    }

    public void sendMessage(String m) {
        if (m != null)
            for (String l : ChatColor.stripColor(m).split("\n", -1)) s.print("[CONSOLE] " + l);
    }

    public String getName() {
        return "CONSOLE";
    }

    /**
     * Unlike Bukkit, grants even permissions whose default is false.
     */
    public boolean hasPermission(String name) {
        return true;
    }

    public boolean isOp() {
        return true;
    }
}
