/*
 * Replaces eating for playing players. A right-click with any edible item is cancelled and heals
 * by the lobby's Food Heal setting, capped at maximum health, and one item is used from the held
 * stack.
 */
package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.McInfected;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Food right-clicked while playing heals by "Food Heal" of the settings and is used up.
 */
public class FoodHealer implements Listener {

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerEat(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if ((event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) && item != null && item.getType().isEdible() && McInfected.getLobbyManager().isPlaying(player)) {
            event.setCancelled(true);
            // e.g. with max health 20, health 17 and Food Heal 6, the player ends at 20, not 23.
            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + McInfected.getSettings().getFoodHeal(McInfected.getLobbyManager().getLobby(player))));
            // A stack of one is removed from the hand; a larger stack loses one.
            if (item.getAmount() > 1)
                item.setAmount(item.getAmount() - 1);
            else
                player.setItemInHand(null);
        }
    }
}
