// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack stack;

    public Item(Location l, ItemStack stack) {
        super(l);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
