// Stand-in for Bukkit.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask t;

    public BukkitTask runTask(Plugin p) {
        return t = Bukkit.getScheduler().runTask(p, this);
    }

    public BukkitTask runTaskLater(Plugin p, long delay) {
        return t = Bukkit.getScheduler().runTaskLater(p, this, delay);
    }

    public BukkitTask runTaskTimer(Plugin p, long delay, long period) {
        return t = Bukkit.getScheduler().runTaskTimer(p, this, delay, period);
    }

    public void cancel() {
        // Does nothing when the task was never scheduled, while Bukkit throws
        // IllegalStateException.
        if (t != null) t.cancel();
    }
}
