// Stand-in for mcMMO's McMMOPlayerXpGainEvent (own code, only what the plug-in uses).
package com.gmail.nossr50.events.experience;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class McMMOPlayerXpGainEvent extends Event implements Cancellable {
    private Player p;
    private boolean c;

    public McMMOPlayerXpGainEvent(Player p) {
        this.p = p;
    }

    public Player getPlayer() {
        return p;
    }

    public boolean isCancelled() {
        return c;
    }

    public void setCancelled(boolean c) {
        this.c = c;
    }
}
