// Stand-in for Bukkit.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Here, the against and canBuild arguments are ignored. Bukkit keeps them for getBlockAgainst and
 * canBuild.
 */
public class BlockPlaceEvent extends CancellableEvent {
    private Block b;
    private BlockState s;
    private ItemStack i;
    private Player p;

    public BlockPlaceEvent(
            Block placed,
            BlockState replacedState,
            Block against,
            ItemStack item,
            Player player,
            boolean canBuild) {
        b = placed;
        s = replacedState;
        i = item;
        p = player;
    }

    public Block getBlock() {
        return b;
    }

    public BlockState getBlockReplacedState() {
        return s;
    }

    public ItemStack getItemInHand() {
        return i;
    }

    public Player getPlayer() {
        return p;
    }
}
