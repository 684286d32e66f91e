// Stand-in for Bukkit.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Cancel is a plain flag; Bukkit derives it from block and item use.
 */
public class PlayerInteractEvent extends CancellableEvent {
    private Player p;
    private Action a;
    private ItemStack i;
    private Block b;

    public PlayerInteractEvent(Player p, Action a, ItemStack item, Block clicked) {
        this.p = p;
        this.a = a;
        i = item;
        b = clicked;
    }

    public Player getPlayer() {
        return p;
    }

    public Action getAction() {
        return a;
    }

    public ItemStack getItem() {
        return i;
    }

    public Block getClickedBlock() {
        return b;
    }
}
