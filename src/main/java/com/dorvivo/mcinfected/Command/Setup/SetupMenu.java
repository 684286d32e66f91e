/*
 * Abstract base for the chat setup menus: SetupCommand matches a menu by comparing its prefix with
 * the second word, and lists its description as a clickable line.
 */
package com.dorvivo.mcinfected.Command.Setup;

import org.bukkit.entity.Player;

/**
 * Base for a chat setup menu. run receives the full args, starting with the Setup word, e.g. Setup
 * Lobby Main.
 */
public abstract class SetupMenu {

    private String prefix;
    private String description;

    public SetupMenu(String prefix, String description) {
        this.prefix = prefix;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * SetupCommand calls this once isMissing finds nothing missing.
     */
    public abstract void run(Player player, String[] args);

}
