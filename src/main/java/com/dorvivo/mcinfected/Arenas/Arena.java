/*
 * Holds one arena's settings for a lobby, loading them from that lobby's config and writing them
 * back to it. The constructor reads every key under the arena's path with defaults, so building an
 * Arena for a name with nothing saved yields a default arena. Setters, addSpawn and removeSpawn
 * change only the in-memory copy until save writes everything back and saves the file. canVoteFor
 * and getVotes read the lobby's current players, so their answers change as players join, leave or
 * vote.
 */
package com.dorvivo.mcinfected.Arenas;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.FileManager;
import me.dorvivo.bimmcore.items.Items;

import org.bukkit.inventory.ItemStack;

/**
 * An arena of a lobby, saved under "Arenas.<name>" in the lobby's file.
 */
public class Arena {

    private Lobby lobby;
    private String name;
    private String creator;
    private List<String> description;
    private ItemStack icon;
    private int minPlayers;
    private int maxPlayers;
    /**
     * One list per team, filled for every Team value by the constructor, so getSpawns, addSpawn
     * and removeSpawn never meet a missing key.
     */
    private HashMap<IPlayer.Team, List<Coords>> spawns = new HashMap<>();

    public Arena(Lobby lobby, String name) {
        this.lobby = lobby;
        this.name = name;
        FileManager.Config config = lobby.getConfig();
        String path = "Arenas." + name + ".";
        // Each key falls back to a default when absent: an empty creator, a "MAP" icon, 2 to 24
        // players, and empty description and spawn lists.
        creator = config.get().getString(path + "Creator", "");
        // Copied into a new ArrayList so later edits change this arena's own list rather than the
        // one the config returned.
        description = new ArrayList<>(config.get().getStringList(path + "Description"));
        icon = new Items(config.get().getString(path + "Icon", "MAP")).getItem();
        minPlayers = config.get().getInt(path + "Min Players", 2);
        maxPlayers = config.get().getInt(path + "Max Players", 24);
        for (IPlayer.Team team : IPlayer.Team.values()) {
            List<Coords> list = new ArrayList<>();
            for (String coords : config.get().getStringList(path + "Spawns." + team.name()))
                list.add(new Coords(coords));
            spawns.put(team, list);
        }
    }

    public void addSpawn(IPlayer.Team team, Coords coords) {
        spawns.get(team).add(coords);
    }

    // The lobby's player count is within the arena's min and max
    public boolean canVoteFor() {
        // Both bounds are inclusive: with the defaults, 1 player gives false, 2 through 24 give
        // true and 25 gives false.
        return lobby.getPlayers().size() >= minPlayers && lobby.getPlayers().size() <= maxPlayers;
    }

    public String getCreator() {
        return creator;
    }

    public List<String> getDescription() {
        return description;
    }

    public ItemStack getIcon() {
        return icon;
    }

    public Lobby getLobby() {
        return lobby;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public String getName() {
        return name;
    }

    public List<Coords> getSpawns(IPlayer.Team team) {
        return spawns.get(team);
    }

    // The players of the lobby whose vote is this arena
    public int getVotes() {
        int votes = 0;
        for (IPlayer iPlayer : lobby.getPlayers())
            if (iPlayer.getVote() == this)
                votes++;
        return votes;
    }

    public void removeSpawn(IPlayer.Team team, Coords coords) {
        spawns.get(team).remove(coords);
    }

    /**
     * Writes every field over the same keys the constructor reads, then saves the file; a spawn
     * list is written for every team, empty ones included.
     */
    public void save() {
        FileManager.Config config = lobby.getConfig();
        String path = "Arenas." + name + ".";
        config.set(path + "Creator", creator);
        config.set(path + "Description", description);
        config.set(path + "Icon", new Items(icon).toString());
        config.set(path + "Min Players", minPlayers);
        config.set(path + "Max Players", maxPlayers);
        for (IPlayer.Team team : IPlayer.Team.values()) {
            List<String> list = new ArrayList<>();
            for (Coords coords : spawns.get(team))
                list.add(coords.toString());
            config.set(path + "Spawns." + team.name(), list);
        }
        config.save();
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setIcon(ItemStack icon) {
        this.icon = icon;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }

    public void setName(String name) {
        // The old section is cleared before the name changes, and save then writes everything
        // under the new name and saves both edits together, so renaming "A" to "B" leaves only
        // "Arenas.B".
        lobby.getConfig().set("Arenas." + this.name, null);
        this.name = name;
        save();
    }
}
