// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
    private Projectile e;

    public ProjectileHitEvent(Projectile e) {
        this.e = e;
    }

    public Projectile getEntity() {
        return e;
    }
}
