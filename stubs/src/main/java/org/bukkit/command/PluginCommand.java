// Stand-in for Bukkit.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * With no executor set, execute here returns false, and it never tests a permission. Bukkit's
 * PluginCommand starts with the owning plugin as its executor and tests the command's permission
 * first.
 */
public class PluginCommand extends Command {
    private Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public void setExecutor(CommandExecutor e) {
        executor = e;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
