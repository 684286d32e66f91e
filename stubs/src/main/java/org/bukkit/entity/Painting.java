// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class Painting extends Hanging {
    public Painting(Location l) {
        super(l);
    }
}
