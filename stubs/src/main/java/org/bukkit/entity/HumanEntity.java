// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.*;

/**
 * Here, closeInventory does nothing. In Bukkit it closes the player's open inventory view.
 */
public class HumanEntity extends LivingEntity {
    private String name;
    private PlayerInventory inv = new PlayerInventory();
    private GameMode mode = GameMode.SURVIVAL;

    public HumanEntity(Location l, String name) {
        super(l);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inv;
    }

    public ItemStack getItemInHand() {
        return inv.getItemInHand();
    }

    public void setItemInHand(ItemStack i) {
        inv.setItemInHand(i);
    }

    public void closeInventory() {}

    public GameMode getGameMode() {
        return mode;
    }

    public void setGameMode(GameMode m) {
        mode = m;
    }
}
