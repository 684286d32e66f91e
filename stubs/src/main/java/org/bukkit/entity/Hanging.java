// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class Hanging extends Entity {
    public Hanging(Location l) {
        super(l);
    }
}
