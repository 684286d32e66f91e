// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {
    public Item(Location l) {
        super(l);
    }
}
