/*
 * Bukkit event naming the leaving player and the cause, which is leaving, being kicked or logging
 * off; listeners read both through getters, and all instances share one static handler list.
 */
package com.dorvivo.mcinfected.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired while the leaving player is still in the lobby.
 */
public class McInfectedPlayerLeaveEvent extends Event {

    public enum LeaveCause {
        Leave, Kick, LogOff
    }

    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private LeaveCause cause;

    public McInfectedPlayerLeaveEvent(Player player, LeaveCause cause) {
        this.player = player;
        this.cause = cause;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public LeaveCause getCause() {
        return cause;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public Player getPlayer() {
        return player;
    }
}
