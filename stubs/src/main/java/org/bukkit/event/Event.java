// Stand-in for Bukkit.
package org.bukkit.event;

/**
 * Here, all events share one HandlerList. In Bukkit, each event class supplies its own.
 */
public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();

    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
