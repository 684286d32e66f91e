/*
 * Registers join signs and keeps their status line current. onSignChange runs when a sign's text
 * is written; if the lines resolve to a lobby, it appends the block's coordinates to that lobby's
 * "Signs" list, saves the file and sets the fourth line. update runs from Lobby.update after each
 * state change. It re-reads every stored block and rewrites the status only where getLobby still
 * resolves to this same lobby.
 */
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
 * line. Their places are kept under "Signs" in the lobby's file; a sign there that no longer reads
 * so is left as it is.
 */
public class LobbySigns implements Listener {

    /**
     * Gives e.g. dark-green "Voting", a space, then gray "3" for a voting lobby with three
     * players; the enum constant's name is shown as it stands.
     */
    private static String getStatus(Lobby lobby) {
        return ChatColor.DARK_GREEN + lobby.getGameState().name() + " " + ChatColor.GRAY + lobby.getPlayers().size();
    }

    // The lobby that a sign of these lines joins, else null
    private static Lobby getLobby(String[] lines) {
        return CommandSigns.isCommandSign(lines[0]) && lines[1].equalsIgnoreCase("Join") ? McInfected.getLobbyManager().getLobby(lines[2]) : null;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSignChange(SignChangeEvent event) {
        Lobby lobby = getLobby(event.getLines());
        if (lobby != null) {
            // The list is read, appended to and written back; no entry is checked for first, so
            // writing such a sign twice at one spot stores its coordinates twice.
            List<String> signs = lobby.getConfig().get().getStringList("Signs");
            signs.add(new Coords(event.getBlock().getLocation()).toString());
            lobby.getConfig().set("Signs", signs);
            lobby.getConfig().save();
            // The line is set on the event rather than the block, so it becomes part of the text
            // the sign is written with.
            event.setLine(3, getStatus(lobby));
        }
    }

    public void update(Lobby lobby) {
        for (String coords : lobby.getConfig().get().getStringList("Signs")) {
            BlockState state = new Coords(coords).asLocation().getBlock().getState();
            // The identity test skips entries whose block is no longer a sign, or whose sign now
            // names another lobby; those entries stay in the list.
            if (state instanceof Sign && getLobby(((Sign) state).getLines()) == lobby) {
                ((Sign) state).setLine(3, getStatus(lobby));
                state.update();
            }
        }
    }
}
