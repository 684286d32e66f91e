// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class ItemFrame extends Hanging {
    public ItemFrame(Location l) {
        super(l);
    }
}
