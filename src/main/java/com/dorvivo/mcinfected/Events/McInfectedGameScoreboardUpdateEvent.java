/*
 * Bukkit event carrying a rebuilt board and its lobby to listeners; all instances share one static
 * handler list, as Bukkit needs getHandlerList() and getHandlers() to return the same list.
 */
package com.dorvivo.mcinfected.Events;

import com.dorvivo.mcinfected.Lobbys.Lobby;

import me.dorvivo.bimmcore.scoreboard.Board;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by IScoreboard once a board of a lobby has been rebuilt.
 */
public class McInfectedGameScoreboardUpdateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private Board board;
    private Lobby lobby;

    public McInfectedGameScoreboardUpdateEvent(Board board, Lobby lobby) {
        this.board = board;
        this.lobby = lobby;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Board getBoard() {
        return board;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public Lobby getLobby() {
        return lobby;
    }
}
