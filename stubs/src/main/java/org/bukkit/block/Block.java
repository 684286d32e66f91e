// Stand-in for Bukkit.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
    private World w;
    private int x, y, z;
    private Material type;
    private byte data;
    String[] lines = {"", "", "", ""};

    public Block(World w, int x, int y, int z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        // Terrain here is fixed: stone below y 64, air above, unlike Bukkit, which reads the real
        // world.
        type = y < 64 ? Material.STONE : Material.AIR;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material m) {
        type = m;
        data = 0;
        lines = new String[] {"", "", "", ""};
    }

    public byte getData() {
        return data;
    }

    public void setData(byte d) {
        data = d;
    }

    public Location getLocation() {
        return new Location(w, x, y, z);
    }

    public World getWorld() {
        return w;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockState getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN
                ? new Sign(this)
                : new BlockState(this);
    }
}
