// Stand-in for Bukkit.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class BlockBreakEvent extends CancellableEvent {
    private Block b;
    private Player p;

    public BlockBreakEvent(Block b, Player p) {
        this.b = b;
        this.p = p;
    }

    public Block getBlock() {
        return b;
    }

    public Player getPlayer() {
        return p;
    }
}
