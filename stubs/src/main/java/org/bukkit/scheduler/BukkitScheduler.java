// Stand-in for Bukkit.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import java.util.*;
import java.util.logging.Level;

public class BukkitScheduler {
    private List<BukkitTask> tasks = new ArrayList<>();
    private long now;
    private int ids;

    private BukkitTask add(Plugin p, Runnable r, long delay, long period) {
        BukkitTask t = new BukkitTask(++ids, p, r, now + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay) {
        return add(p, r, delay, 0).id;
    }

    public int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period) {
        return runTaskTimer(p, r, delay, period).id;
    }

    public BukkitTask runTask(Plugin p, Runnable r) {
        return add(p, r, 0, 0);
    }

    public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) {
        return add(p, r, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) {
        return add(p, r, delay, Math.max(1, period));
    }

    public void cancelTask(int id) {
        for (BukkitTask t : tasks) if (t.id == id) t.cancel();
    }

    public void cancelTasks(Plugin p) {
        for (BukkitTask t : tasks) if (t.plugin == p) t.cancel();
    }

    /**
     * Time moves only when this is called, one tick per call, and Bukkit's scheduler has no such
     * method.
     */
    public void tick() {
        now++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.next > now) continue;
            if (t.period > 0) t.next = now + t.period;
            else tasks.remove(t);
            try {
                t.task.run();
            } catch (RuntimeException e) {
                Bukkit.getLogger()
                        .log(Level.WARNING, "Task #" + t.id + " generated an exception", e);
                e.printStackTrace();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
