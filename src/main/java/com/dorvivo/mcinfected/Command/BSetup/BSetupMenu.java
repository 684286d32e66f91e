/*
 * Abstract base for a setup menu that keeps a prefix and a FancyMessage entry given at
 * construction; each subclass implements run to build its page for a player and the command
 * arguments.
 */
package com.dorvivo.mcinfected.Command.BSetup;

import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.entity.Player;

public abstract class BSetupMenu {
    

    private String prefix;
    private FancyMessage fancyMessage;

    public BSetupMenu(String prefix, FancyMessage fancyMessage) {
        this.prefix = prefix;
        this.fancyMessage = fancyMessage;
    }

    public FancyMessage getFancyMessage() {
        return fancyMessage;
    }

    public String getPrefix() {
        return prefix;
    }
    
    public abstract void run(Player player, String[] args);

}
