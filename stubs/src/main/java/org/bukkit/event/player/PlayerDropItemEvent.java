// Stand-in for Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.event.CancellableEvent;

public class PlayerDropItemEvent extends CancellableEvent {
    private Player p;
    /**
     * Stored, but unlike Bukkit there is no getItemDrop.
     */
    private Item i;

    public PlayerDropItemEvent(Player p, Item drop) {
        this.p = p;
        i = drop;
    }

    public Player getPlayer() {
        return p;
    }
}
