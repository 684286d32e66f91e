// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Projectile {
    public Arrow(Location l, ProjectileSource shooter) {
        super(l);
        setShooter(shooter);
    }
}
