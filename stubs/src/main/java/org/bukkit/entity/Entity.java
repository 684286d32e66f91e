// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.*;

/**
 * Here, teleport always returns true. In Bukkit it can fail, for example for an entity that has
 * been removed.
 */
public class Entity {
    private Location loc;
    private boolean dead;

    public Entity(Location l) {
        loc = l.clone();
    }

    public Location getLocation() {
        return loc.clone();
    }

    public World getWorld() {
        return loc.getWorld();
    }

    public boolean teleport(Location l) {
        loc = l.clone();
        return true;
    }

    public void remove() {
        dead = true;
    }

    public boolean isValid() {
        return !dead;
    }

    public boolean isDead() {
        return dead;
    }
}
