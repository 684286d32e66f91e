/*
 * Runs at HIGHEST priority on hits between entities, so the game's decision on a playing victim is
 * applied after earlier listeners and replaces their cancel state.
 */
package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Plays after Factions so that only the game's rules decide damage between playing players.
 */
public class FactionsEvents implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && McInfected.getLobbyManager().isPlaying((Player) event.getEntity())) {
            // setCancelled(false) here also restores a hit another listener had cancelled, when
            // the game allows it.
            IPlayer victim = McInfected.getLobbyManager().getIPlayer((Player) event.getEntity());
            // A damage of 0 is a lethal blow that EntityDamage has already turned into a death
            event.setCancelled(event.getDamage() <= 0 || !EntityDamage.canDamage(EntityDamage.getAttacker(event.getDamager()), victim));
        }
    }
}
