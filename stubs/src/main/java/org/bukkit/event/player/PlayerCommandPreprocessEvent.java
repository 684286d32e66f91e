// Stand-in for Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class PlayerCommandPreprocessEvent extends CancellableEvent {
    private Player p;
    private String m;

    public PlayerCommandPreprocessEvent(Player p, String m) {
        this.p = p;
        this.m = m;
    }

    public Player getPlayer() {
        return p;
    }

    public String getMessage() {
        return m;
    }

    /**
     * Accepts null or empty here; Bukkit throws IllegalArgumentException.
     */
    public void setMessage(String m) {
        this.m = m;
    }
}
