// Stand-in for Bukkit.
package org.bukkit.command;

import java.util.*;

public abstract class Command {
    private String name;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    /**
     * Unlike Bukkit, new aliases take effect even after registration.
     */
    public Command setAliases(List<String> a) {
        aliases = new ArrayList<>(a);
        return this;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
