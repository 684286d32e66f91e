package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;

import java.util.List;

import me.dorvivo.bimmcore.Coords;

import org.bukkit.ChatColor;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

/**
 * "[McInfected]", "Join", "<lobby>" signs show the lobby's state and player count on their last
 * line. Their places are kept under "Signs" in the lobby's file.
 */
public class LobbySigns implements Listener {

    private static String getStatus(Lobby lobby) {
        return ChatColor.DARK_GREEN + lobby.getGameState().name() + " " + ChatColor.GRAY + lobby.getPlayers().size();
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSignChange(SignChangeEvent event) {
        Lobby lobby = McInfected.getLobbyManager().getLobby(event.getLine(2));
        if (CommandSigns.isCommandSign(event.getLine(0)) && event.getLine(1).equalsIgnoreCase("Join") && lobby != null) {
            List<String> signs = lobby.getConfig().get().getStringList("Signs");
            signs.add(new Coords(event.getBlock().getLocation()).toString());
            lobby.getConfig().set("Signs", signs);
            lobby.getConfig().save();
            event.setLine(3, getStatus(lobby));
        }
    }

    public void update(Lobby lobby) {
        for (String coords : lobby.getConfig().get().getStringList("Signs")) {
            BlockState state = new Coords(coords).asLocation().getBlock().getState();
            if (state instanceof Sign) {
                ((Sign) state).setLine(3, getStatus(lobby));
                state.update();
            }
        }
    }
}
