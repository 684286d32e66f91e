// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import java.util.Locale;

public class Coords {
    private final String world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Coords(Location location) {
        world = location.getWorld() == null ? null : location.getWorld().getName();
        x = location.getX();
        y = location.getY();
        z = location.getZ();
        yaw = location.getYaw();
        pitch = location.getPitch();
    }

    public Coords(String text) {
        String[] p = text.split(",");
        if (p.length < 4) throw new IllegalArgumentException("Not coordinates: " + text);
        world = p[0].trim();
        x = Double.parseDouble(p[1].trim());
        y = Double.parseDouble(p[2].trim());
        z = Double.parseDouble(p[3].trim());
        yaw = p.length > 4 ? Float.parseFloat(p[4].trim()) : 0;
        pitch = p.length > 5 ? Float.parseFloat(p[5].trim()) : 0;
    }

    public String getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public Location asLocation() {
        return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        return world + "," + x + "," + y + "," + z + "," + yaw + "," + pitch;
    }

    public String toStringIgnoreYawAndPitch() {
        return String.format(Locale.ROOT, "%s, %.1f, %.1f, %.1f", world, x, y, z);
    }
}
