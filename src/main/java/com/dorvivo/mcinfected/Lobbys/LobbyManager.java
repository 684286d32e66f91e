/*
 * Owns the list of loaded lobbies and looks them up by name or by player. Lobbies are loaded from
 * the Lobbys folder once, at construction. createLobby adds and saves one; unloadLobby kicks its
 * players, stops its timer, resets it and drops it from the list, and deleteLobby does the same
 * and then removes its file. Player lookups scan every lobby's player list and return the first
 * match.
 */
package com.dorvivo.mcinfected.Lobbys;

import com.dorvivo.mcinfected.Command.LeaveCommand;
import com.dorvivo.mcinfected.Events.McInfectedPlayerLeaveEvent;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.entity.Player;

/**
 * Every lobby saved under Lobbys/ is loaded when this is built.
 */
public class LobbyManager {

    private ArrayList<Lobby> lobbys = new ArrayList<>();

    public LobbyManager() {
        // list() gives null when the folder doesn't exist, and then no lobby is loaded.
        String[] files = new File(McInfected.getInstance().getDataFolder(), "Lobbys").list();
        if (files != null) {
            // Sorting makes the load order, and so the order of getLobbys, lexicographic by file
            // name.
            Arrays.sort(files);
            for (String file : files)
                if (file.endsWith(".yml"))
                    lobbys.add(new Lobby(file.substring(0, file.length() - 4)));
        }
    }

    public Lobby createLobby(String name) {
        // Saved at once, so its file exists before any location is set; this method doesn't check
        // the name, and CreateLobbyPrompt runs checkName first.
        Lobby lobby = new Lobby(name);
        lobby.save();
        lobbys.add(lobby);
        return lobby;
    }

    public void deleteLobby(Lobby lobby) {
        unloadLobby(lobby);
        lobby.getConfig().removeFile();
    }

    public ArrayList<Lobby> getInValidLobbys() {
        ArrayList<Lobby> list = new ArrayList<>();
        for (Lobby lobby : lobbys)
            if (!lobby.isValid())
                list.add(lobby);
        return list;
    }

    public IPlayer getIPlayer(Player player) {
        for (Lobby lobby : lobbys)
            for (IPlayer iPlayer : lobby.getPlayers())
                if (iPlayer.getPlayer() == player)
                    return iPlayer;
        return null;
    }

    public Lobby getLobby(Player player) {
        IPlayer iPlayer = getIPlayer(player);
        return iPlayer == null ? null : iPlayer.getLobby();
    }

    public Lobby getLobby(String name) {
        for (Lobby lobby : lobbys)
            if (lobby.getName().equalsIgnoreCase(name))
                return lobby;
        return null;
    }

    public ArrayList<Lobby> getLobbys() {
        return lobbys;
    }

    public ArrayList<Lobby> getValidLobbys() {
        // Copies the full list and removes the invalid lobbies, which keeps the load order.
        ArrayList<Lobby> list = new ArrayList<>(lobbys);
        list.removeAll(getInValidLobbys());
        return list;
    }

    public boolean isPlaying(Player player) {
        return getIPlayer(player) != null;
    }

    // Kicks the lobby's players; the lobby is back at the next start
    public void unloadLobby(Lobby lobby) {
        // A copy is iterated so that leave can change the lobby's player list while the loop runs.
        for (IPlayer iPlayer : new ArrayList<>(lobby.getPlayers()))
            LeaveCommand.leave(iPlayer, McInfectedPlayerLeaveEvent.LeaveCause.Kick);
        // The timer stops before reset, so no tick can move the state of a lobby that is being
        // removed.
        lobby.getTimers().stop();
        lobby.reset();
        lobbys.remove(lobby);
    }
}
