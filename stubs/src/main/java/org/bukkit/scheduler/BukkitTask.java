// Stand-in for Bukkit.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * There is no public getTaskId or getOwner, unlike Bukkit.
 */
public class BukkitTask {
    int id;
    Plugin plugin;
    Runnable task;
    long next, period;
    boolean cancelled;

    BukkitTask(int id, Plugin p, Runnable r, long next, long period) {
        this.id = id;
        plugin = p;
        task = r;
        this.next = next;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
