/*
 * Keeps the list of a lobby's arenas, loaded once from the lobby's config and then changed through
 * createArena, deleteArena and unloadArena. Lookups go by name without regard to case. An arena
 * counts as valid when its spawns can serve both teams.
 */
package com.dorvivo.mcinfected.Arenas;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;

import java.util.ArrayList;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A lobby's arenas, saved under "Arenas" in the lobby's file.
 */
public class ArenaManager {

    private Lobby lobby;
    private ArrayList<Arena> arenas = new ArrayList<>();

    public ArenaManager(Lobby lobby) {
        this.lobby = lobby;
        // Null when the file has no "Arenas" key, which leaves the list empty.
        ConfigurationSection section = lobby.getConfig().get().getConfigurationSection("Arenas");
        if (section != null)
            for (String name : section.getKeys(false))
                arenas.add(new Arena(lobby, name));
    }

    public Arena createArena(String name) {
        // The new Arena finds nothing saved and reads only defaults, and save writes them so the
        // arena is in the file at once; the name itself is not checked here.
        Arena arena = new Arena(lobby, name);
        arena.save();
        arenas.add(arena);
        return arena;
    }

    public void deleteArena(Arena arena) {
        // Removes the arena from memory and then from the file; unloadArena on its own would leave
        // the saved section in place.
        unloadArena(arena);
        lobby.getConfig().set("Arenas." + arena.getName(), null);
        lobby.getConfig().save();
    }

    public Arena getArena(String name) {
        // The first match wins; the result is null when nothing matches.
        for (Arena arena : arenas)
            if (arena.getName().equalsIgnoreCase(name))
                return arena;
        return null;
    }

    public ArrayList<Arena> getArenas() {
        return arenas;
    }

    public ArrayList<Arena> getValidArenas() {
        ArrayList<Arena> list = new ArrayList<>();
        for (Arena arena : arenas)
            if (isValidArena(arena.getName()))
                list.add(arena);
        return list;
    }

    // Both teams need a spawn of their own or a global one
    public boolean isValidArena(String name) {
        Arena arena = getArena(name);
        // Example: spawns only under Global give true, while one Human spawn with no Infected or
        // Global spawn gives false.
        boolean global = arena != null && !arena.getSpawns(IPlayer.Team.Global).isEmpty();
        return arena != null && (global || !arena.getSpawns(IPlayer.Team.Human).isEmpty()) && (global || !arena.getSpawns(IPlayer.Team.Infected).isEmpty());
    }

    // The arena is back at the next start
    public void unloadArena(Arena arena) {
        arenas.remove(arena);
    }
}
