/*
 * Loads every kit of Kits.yml at construction into a list that other code searches by name,
 * ignoring case, or by team. Kits can be created, unloaded from memory only, or deleted from both
 * memory and the file.
 */
package com.dorvivo.mcinfected.Kits;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;

import java.util.ArrayList;

import me.dorvivo.bimmcore.FileManager;

/**
 * The kits of Kits.yml, one top-level key each.
 */
public class KitManager {

    private ArrayList<Kit> kits = new ArrayList<>();

    public KitManager() {
        for (String name : getFile().get().getKeys(false))
            kits.add(new Kit(name));
    }

    /**
     * Package-private so Kit reads and writes the same config.
     */
    static FileManager.Config getFile() {
        return McInfected.getFileManager().getConfig("Kits.yml");
    }

    // A new kit starts empty, even where an unloaded kit of that name is still in Kits.yml
    public Kit createKit(String name, IPlayer.Team team) {
        getFile().set(name, null);
        Kit kit = new Kit(name);
        kit.setTeam(team);
        kit.save();
        kits.add(kit);
        return kit;
    }

    // Removes the kit from Kits.yml too
    public void deleteKit(Kit kit) {
        unloadKit(kit);
        getFile().set(kit.getName(), null);
        getFile().save();
    }

    public Kit getKit(String name) {
        for (Kit kit : kits)
            if (kit.getName().equalsIgnoreCase(name))
                return kit;
        return null;
    }

    /**
     * Keeps load and creation order, so IPlayer's default kit for a team is the first one found
     * here.
     */
    public ArrayList<Kit> getKits(IPlayer.Team team) {
        ArrayList<Kit> list = new ArrayList<>();
        for (Kit kit : kits)
            if (kit.getTeam() == team)
                list.add(kit);
        return list;
    }

    // The kit is back at the next start
    public void unloadKit(Kit kit) {
        kits.remove(kit);
    }
}
