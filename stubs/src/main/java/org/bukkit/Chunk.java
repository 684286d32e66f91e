// Stand-in for Bukkit.
package org.bukkit;

public class Chunk {
    /**
     * Always true here, whereas Bukkit reports the chunk's real load state.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }
}
