/*
 * Bukkit event with no data of its own, so listeners only learn that a reload is starting; all
 * instances share one handler list.
 */
package com.dorvivo.mcinfected.Events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by McInfected.reload() before the files and managers are rebuilt.
 */
public class McInfectedReloadEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
