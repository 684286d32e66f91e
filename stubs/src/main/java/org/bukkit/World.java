// Stand-in for Bukkit.
package org.bukkit;

import org.bukkit.block.Block;

import java.util.*;

public class World {
    private String name;
    private Map<String, Block> blocks = new HashMap<>();
    private Map<String, Chunk> chunks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location l) {
        return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    /**
     * Always this fixed point here; Bukkit returns the world's stored spawn.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Chunk getChunkAt(Location l) {
        return chunks.computeIfAbsent(
                (l.getBlockX() >> 4) + "," + (l.getBlockZ() >> 4), k -> new Chunk());
    }
}
