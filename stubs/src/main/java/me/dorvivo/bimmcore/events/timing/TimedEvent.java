// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.events.timing;

import org.bukkit.Bukkit;

public abstract class TimedEvent implements Runnable {
    private final long ticks;
    private Object attached;
    private int taskId = -1;

    public TimedEvent(long ticks) {
        this.ticks = ticks;
    }

    public abstract void run();

    public Object getAttachedObject() {
        return attached;
    }

    public void attach(Object object) {
        cancel();
        attached = object;
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(null, this, 0L, ticks);
    }

    public void cancel() {
        if (taskId != -1) Bukkit.getScheduler().cancelTask(taskId);
        taskId = -1;
    }
}
