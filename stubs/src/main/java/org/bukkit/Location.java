// Stand-in for Bukkit.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private World w;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World w, double x, double y, double z) {
        this(w, x, y, z, 0, 0);
    }

    public Location(World w, double x, double y, double z, float yaw, float pitch) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return w;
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

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return w.getBlockAt(this);
    }

    public Chunk getChunk() {
        return w.getChunkAt(this);
    }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Location clone() {
        return new Location(w, x, y, z, yaw, pitch);
    }

    public boolean equals(Object o) {
        return o instanceof Location l && w == l.w && toString().equals(l.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return "Location{world="
                + (w == null ? null : w.getName())
                + ",x="
                + x
                + ",y="
                + y
                + ",z="
                + z
                + ",pitch="
                + pitch
                + ",yaw="
                + yaw
                + "}";
    }
}
