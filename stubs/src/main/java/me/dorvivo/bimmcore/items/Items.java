// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Items {
    private final ItemStack item;

    public Items(ItemStack item) {
        this.item = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public Items(String text) {
        this.item = parse(text);
    }

    public ItemStack getItem() {
        return item == null ? null : item.clone();
    }

    @Override
    public String toString() {
        return item == null
                ? "NONE"
                : item.getType().name() + ":" + item.getDurability() + ":" + item.getAmount();
    }

    private static ItemStack parse(String text) {
        if (text == null) return null;
        String[] p = text.trim().split(":");
        Material type = Material.matchMaterial(p[0]);
        if (type == null || type == Material.AIR || p.length > 3) return null;
        try {
            return new ItemStack(
                    type,
                    p.length > 2 ? Integer.parseInt(p[2]) : 1,
                    p.length > 1 ? Short.parseShort(p[1]) : 0);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
