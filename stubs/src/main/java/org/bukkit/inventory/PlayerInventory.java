// Stand-in for Bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;

import java.util.*;

public class PlayerInventory {
    private ItemStack[] slots = new ItemStack[36], armor = new ItemStack[4];

    private static ItemStack copy(ItemStack i) {
        return i == null || i.getType() == Material.AIR ? null : i.clone();
    }

    private static void fill(ItemStack[] to, ItemStack[] from) {
        for (int i = 0; i < to.length; i++)
            to[i] = from != null && i < from.length ? copy(from[i]) : null;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        fill(slots, items);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        fill(armor, items);
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public void setBoots(ItemStack i) {
        armor[0] = copy(i);
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public void setLeggings(ItemStack i) {
        armor[1] = copy(i);
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public void setChestplate(ItemStack i) {
        armor[2] = copy(i);
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setHelmet(ItemStack i) {
        armor[3] = copy(i);
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < items.length; k++) {
            // Each item takes one whole empty slot, while Bukkit first merges into matching
            // partial stacks and splits by max stack size.
            int i = Arrays.asList(slots).indexOf(null);
            if (i < 0) left.put(k, items[k]);
            else slots[i] = copy(items[k]);
        }
        return left;
    }

    public ItemStack getItem(int i) {
        return i < 36 ? slots[i] : armor[i - 36];
    }

    public void clear() {
        fill(slots, null);
        fill(armor, null);
    }

    public ItemStack getItemInHand() {
        // Always slot 0, while Bukkit returns the currently selected hotbar slot.
        return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
    }

    public void setItemInHand(ItemStack i) {
        slots[0] = copy(i);
    }
}
