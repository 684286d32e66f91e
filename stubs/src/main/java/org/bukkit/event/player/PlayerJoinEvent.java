// Stand-in for Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
    private Player p;

    public PlayerJoinEvent(Player p, String message) {
        this.p = p;
    }

    public Player getPlayer() {
        return p;
    }
}
