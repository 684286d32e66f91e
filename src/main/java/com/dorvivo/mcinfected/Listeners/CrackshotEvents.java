/*
 * Cancels a CrackShot weapon hit on a playing player when EntityDamage.canDamage refuses it. A
 * shooter outside any lobby gives a null attacker, which canDamage accepts during the Game state.
 */
package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.McInfected;
import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * CrackShot weapon hits follow the game's team and state rules.
 */
public class CrackshotEvents implements Listener {

    @EventHandler
    public void onWeaponDamage(WeaponDamageEntityEvent event) {
        if (event.getVictim() instanceof Player && McInfected.getLobbyManager().isPlaying((Player) event.getVictim())
                && !EntityDamage.canDamage(McInfected.getLobbyManager().getIPlayer(event.getPlayer()), McInfected.getLobbyManager().getIPlayer((Player) event.getVictim())))
            event.setCancelled(true);
    }
}
