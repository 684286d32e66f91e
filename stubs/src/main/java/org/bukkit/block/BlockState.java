// Stand-in for Bukkit.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.material.MaterialData;

public class BlockState {
    final Block b;
    private Material type;
    private byte data;

    BlockState(Block b) {
        this.b = b;
        type = b.getType();
        data = b.getData();
    }

    public Material getType() {
        return type;
    }

    public MaterialData getData() {
        return new MaterialData(type, data);
    }

    public Block getBlock() {
        return b;
    }

    public Location getLocation() {
        return b.getLocation();
    }

    /**
     * Always writes and returns true; Bukkit's update() fails if the block type changed.
     */
    public boolean update() {
        b.setType(type);
        b.setData(data);
        return true;
    }
}
