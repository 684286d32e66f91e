// Stand-in for Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class PlayerToggleSneakEvent extends CancellableEvent {
    private Player p;
    private boolean s;

    public PlayerToggleSneakEvent(Player p, boolean sneaking) {
        this.p = p;
        s = sneaking;
    }

    public Player getPlayer() {
        return p;
    }

    public boolean isSneaking() {
        return s;
    }
}
