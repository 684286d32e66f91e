/*
 * Holds one lobby's runtime state: the file-backed config, its join and leave coordinates, its
 * ArenaManager, scoreboard and Timers, the game state, the joined players and the blocks changed
 * during a round. Timers moves the round on through setGameState and setCurrentArena, and reset
 * undoes a round's block changes and votes. Coordinates are read from the file only in the
 * constructor and written back only by save, so the setters change memory until save is called.
 */
package com.dorvivo.mcinfected.Lobbys;

import com.dorvivo.mcinfected.Arenas.ArenaManager;
import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.FileManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.material.MaterialData;

/**
 * A lobby and its arenas, saved in Lobbys/<name>.yml.
 */
public class Lobby {

    /**
     * Constants follow the order in which Timers advances a round; InLobby is the idle state.
     */
    public enum GameState {
        InLobby, Voting, PreGame, Infecting, Game, GameOver
    }

    private String name;
    private FileManager.Config config;
    private Coords location;
    private Coords leaveLocation;
    private ArenaManager arenaManager;
    private IScoreboard iScoreboard;
    private Timers timers;
    private GameState gameState = GameState.InLobby;
    /**
     * getPlayers returns this list itself, so changes made through it change the lobby's
     * membership directly.
     */
    private ArrayList<IPlayer> players = new ArrayList<>();
    private Arena currentArena;
    /**
     * Maps each changed block to the type and data it had before its first change; reset writes
     * these back.
     */
    private HashMap<Location, MaterialData> editedBlocks = new HashMap<>();

    public Lobby(String name) {
        this.name = name;
        // The file path comes from the name, which is why setName has to move the file; absent
        // keys leave the coordinates null, and a null location makes isValid false.
        config = McInfected.getFileManager().getConfig("Lobbys/" + name + ".yml");
        if (config.contains("Location"))
            location = new Coords(config.get().getString("Location"));
        if (config.contains("Leave Location"))
            leaveLocation = new Coords(config.get().getString("Leave Location"));
        arenaManager = new ArenaManager(this);
        iScoreboard = new IScoreboard(this);
        timers = new Timers(this);
    }

    // Keeps the first state recorded at a location
    public void addEditedBlock(Location location, Material type, byte data) {
        // e.g. a stone block broken and then replaced by dirt still goes back to stone, because
        // the later record is ignored.
        editedBlocks.putIfAbsent(location, new MaterialData(type, data));
    }

    public void broadcast(Messanger.Messages message, Messanger.Variable... variables) {
        for (IPlayer iPlayer : players)
            McInfected.getMessanger().send(iPlayer.getPlayer(), true, message, variables);
    }

    public ArenaManager getArenaManager() {
        return arenaManager;
    }

    public FileManager.Config getConfig() {
        return config;
    }

    public Arena getCurrentArena() {
        return currentArena;
    }

    public HashMap<Location, MaterialData> getEditedBlocks() {
        return editedBlocks;
    }

    public GameState getGameState() {
        return gameState;
    }

    public ArrayList<IPlayer> getHumans() {
        return getTeam(IPlayer.Team.Human);
    }

    public IScoreboard getIScoreboard() {
        return iScoreboard;
    }

    public Coords getLeaveLocation() {
        return leaveLocation;
    }

    public Coords getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public ArrayList<IPlayer> getPlayers() {
        return players;
    }

    /**
     * Builds a new list on each call, so getHumans and getZombies return snapshots that later team
     * changes don't update.
     */
    private ArrayList<IPlayer> getTeam(IPlayer.Team team) {
        ArrayList<IPlayer> list = new ArrayList<>();
        for (IPlayer iPlayer : players)
            if (iPlayer.getTeam() == team)
                list.add(iPlayer);
        return list;
    }

    public Timers getTimers() {
        return timers;
    }

    public ArrayList<IPlayer> getZombies() {
        return getTeam(IPlayer.Team.Infected);
    }

    // A lobby can be played once it has a location and a valid arena
    public boolean isValid() {
        // Timers needs both: toLobby teleports players to location, and preGame picks arenas from
        // getValidArenas.
        return location != null && !arenaManager.getValidArenas().isEmpty();
    }

    public void removeEditedBlock(Location location) {
        editedBlocks.remove(location);
    }

    /**
     * Puts every edited block back and clears the votes and the current arena.
     */
    public void reset() {
        // Every recorded block gets its first-recorded type and data back before the map is
        // cleared, so the next round records afresh.
        for (Map.Entry<Location, MaterialData> entry : editedBlocks.entrySet()) {
            Block block = entry.getKey().getBlock();
            block.setType(entry.getValue().getItemType());
            block.setData(entry.getValue().getData());
        }
        editedBlocks.clear();
        // Only the votes are cleared; players stay in the lobby for the next round.
        for (IPlayer iPlayer : players)
            iPlayer.setVote(null);
        currentArena = null;
        gameState = GameState.InLobby;
    }

    public void save() {
        // A null coordinate is written as null rather than skipped, so a cleared location doesn't
        // keep its old value in the file.
        config.set("Location", location == null ? null : location.toString());
        config.set("Leave Location", leaveLocation == null ? null : leaveLocation.toString());
        config.save();
    }

    public void setCurrentArena(Arena currentArena) {
        this.currentArena = currentArena;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public void setLeaveLocation(Coords leaveLocation) {
        this.leaveLocation = leaveLocation;
    }

    public void setLocation(Coords location) {
        this.location = location;
    }

    // Moves the lobby's file, arenas and settings included, to the new name
    public void setName(String name) {
        // getValues(false) takes only the top-level keys, each nested section carried as one
        // value, and it runs before the old file is removed.
        Map<String, Object> values = config.get().getValues(false);
        config.removeFile();
        this.name = name;
        config = McInfected.getFileManager().getConfig("Lobbys/" + name + ".yml");
        for (Map.Entry<String, Object> entry : values.entrySet())
            config.set(entry.getKey(), entry.getValue());
        // save writes both locations over the copied values and writes the new file.
        save();
    }

    // Shows the lobby's state on its boards and signs
    public void update() {
        iScoreboard.update();
        McInfected.lobbySignsListener.update(this);
    }
}
