// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityRegainHealthEvent extends CancellableEvent {
    public enum RegainReason {
        REGEN,
        SATIATED,
        EATING,
        MAGIC,
        MAGIC_REGEN,
        CUSTOM
    }

    private Entity e;
    private double a;
    private RegainReason r;

    public EntityRegainHealthEvent(Entity e, double a, RegainReason r) {
        this.e = e;
        this.a = a;
        this.r = r;
    }

    public Entity getEntity() {
        return e;
    }

    /**
     * Fixed here; Bukkit's event also offers setAmount.
     */
    public double getAmount() {
        return a;
    }

    public RegainReason getRegainReason() {
        return r;
    }
}
