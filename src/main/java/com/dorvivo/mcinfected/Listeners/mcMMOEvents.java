/*
 * Cancels every mcMMO experience gain for a player that LobbyManager.isPlaying finds in any
 * lobby's player list, whatever that lobby's game state.
 */
package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.McInfected;
import com.gmail.nossr50.events.experience.McMMOPlayerXpGainEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * No mcMMO experience while playing.
 */
public class mcMMOEvents implements Listener {

    @EventHandler
    public void onXpGain(McMMOPlayerXpGainEvent event) {
        if (McInfected.getLobbyManager().isPlaying(event.getPlayer()))
            event.setCancelled(true);
    }
}
