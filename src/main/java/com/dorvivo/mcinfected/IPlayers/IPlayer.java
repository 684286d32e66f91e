/*
 * Wraps a Bukkit player taking part in a lobby. The constructor snapshots inventory, armour,
 * location, health, food, level, game mode and display name, and restore() puts these back. During
 * play it tracks team, kills, the arena vote and one chosen kit per team, and records kills and
 * deaths in IStats, which saves each change at once. A death broadcasts a message and credits the
 * killer. It also turns a Human Infected, respawns the player and has the lobby update and check
 * for the end.
 */
package com.dorvivo.mcinfected.IPlayers;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.Listeners.DamageInfo;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.items.Items;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * A player in a lobby. What the player had when joining is kept for restore().
 */
public class IPlayer {

    /**
     * Global is not a side but a pool of spawns that respawn() adds to either team's own.
     */
    public enum Team {
        Human, Infected, Global;

        /**
         * Ignores case, so "infected" counts as a team name.
         */
        public static boolean isTeam(String name) {
            for (Team team : values())
                if (team.name().equalsIgnoreCase(name))
                    return true;
            return false;
        }
    }

    /**
     * One generator shared by all players, used to pick spawn points.
     */
    private static Random random = new Random();

    private Player player;
    private Lobby lobby;
    private Team team = Team.Human;
    /**
     * Counts kills since joining or the last reset(); a death does not clear it.
     */
    private int currentKills;
    private Arena vote;
    private IStats iStats;
    private HashMap<Team, Kit> kits = new HashMap<>();

    private ItemStack[] contents;
    private ItemStack[] armor;
    private Location location;
    private double health;
    private int food;
    private int level;
    private GameMode gameMode;
    private String displayName;

    public IPlayer(Player player, Lobby lobby) {
        this.player = player;
        this.lobby = lobby;
        iStats = IStats.getStats(player.getName());
        contents = player.getInventory().getContents();
        armor = player.getInventory().getArmorContents();
        location = player.getLocation();
        health = player.getHealth();
        food = player.getFoodLevel();
        level = player.getLevel();
        gameMode = player.getGameMode();
        displayName = player.getDisplayName();
    }

    /**
     * Called on the killer by die(). The stored streak record rises only when the current count
     * beats it. If the kit of the killer's team has items for exactly this count, they are added,
     * e.g. a kit with key 3 pays out on the third kill only.
     */
    private void addKill() {
        currentKills++;
        iStats.add("Kills", 1);
        McInfected.getScoreSystem().addKillPoints(this);
        if (currentKills > iStats.getKillStreak())
            iStats.set("KillStreak", currentKills);
        Kit kit = getKit(team);
        if (kit != null && kit.getKillStreaks().containsKey(currentKills)) {
            for (String item : kit.getKillStreaks().get(currentKills))
                player.getInventory().addItem(new Items(item).getItem());
            McInfected.getMessanger().send(player, true, Messanger.Messages.Game__Kill_Streak, new Messanger.Variable("<kills>", "" + currentKills));
        }
    }

    private void clear() {
        player.getInventory().clear();
        for (PotionEffect effect : new ArrayList<>(player.getActivePotionEffects()))
            player.removePotionEffect(effect.getType());
    }

    public void die(DamageInfo.DamageType type) {
        die(type, null);
    }

    /**
     * The victim's team and the damage type pick the death message. A Human turns Infected, and
     * the player spawns again with the kit of the team.
     */
    public void die(DamageInfo.DamageType type, IPlayer killer) {
        // Other maps to Self, giving keys such as Death_Messages__Human__Melee or
        // Death_Messages__Infected__Self. The team is read before any change, so the message
        // reflects the team the victim died in, and valueOf throws if no such constant exists.
        String cause = type == DamageInfo.DamageType.Other ? "Self" : type.name();
        lobby.broadcast(Messanger.Messages.valueOf("Death_Messages__" + team.name() + "__" + cause), new Messanger.Variable("<killer>", killer == null ? "" : killer.getPlayer().getName()),
                new Messanger.Variable("<killed>", player.getName()), new Messanger.Variable("<unknown>", "Unknown"));
        iStats.add("Deaths", 1);
        if (killer != null)
            killer.addKill();
        // Only Humans change team here; an Infected stays Infected, and respawn() then uses the
        // new team's spawns and kit.
        if (team == Team.Human)
            setTeam(Team.Infected);
        respawn();
        lobby.update();
        lobby.getTimers().checkEnd();
    }

    public int getCurrentKills() {
        return currentKills;
    }

    public IStats getIStats() {
        return iStats;
    }

    // The kit chosen for the team, else the team's first kit
    public Kit getKit(Team team) {
        if (kits.containsKey(team))
            return kits.get(team);
        List<Kit> teamKits = McInfected.getKitManager().getKits(team);
        return teamKits.isEmpty() ? null : teamKits.get(0);
    }

    public Lobby getLobby() {
        return lobby;
    }

    public Player getPlayer() {
        return player;
    }

    public Team getTeam() {
        return team;
    }

    public Arena getVote() {
        return vote;
    }

    public void reset() {
        setTeam(Team.Human);
        currentKills = 0;
        vote = null;
        clear();
    }

    // Spawns at a spawn of the team, or a global one, with the team's kit
    public void respawn() {
        // The copy lets Global spawns be added without touching the arena's own list; one spawn is
        // then chosen uniformly from both groups together.
        List<Coords> spawns = new ArrayList<>(lobby.getCurrentArena().getSpawns(team));
        spawns.addAll(lobby.getCurrentArena().getSpawns(Team.Global));
        player.teleport(spawns.get(random.nextInt(spawns.size())).asLocation());
        player.setHealth(player.getMaxHealth());
        player.setFoodLevel(20);
        // Clearing after healing and before the kit is given removes the previous life's items and
        // potion effects.
        clear();
        if (getKit(team) != null)
            getKit(team).give(player);
    }

    public void restore() {
        player.getInventory().setContents(contents);
        player.getInventory().setArmorContents(armor);
        player.setHealth(health);
        player.setFoodLevel(food);
        player.setLevel(level);
        player.setGameMode(gameMode);
        player.setDisplayName(displayName);
        // The lobby's leave location, when set, takes the place of where the player stood on
        // joining.
        player.teleport(lobby.getLeaveLocation() != null ? lobby.getLeaveLocation().asLocation() : location);
    }

    public void setKit(Kit kit) {
        // Keyed by the kit's team, so choosing a kit replaces the earlier choice for that team
        // only.
        kits.put(kit.getTeam(), kit);
    }

    // The display name shows the team's colour
    public void setTeam(Team team) {
        this.team = team;
        player.setDisplayName((team == Team.Human ? ChatColor.GREEN : ChatColor.RED) + player.getName());
    }

    public void setVote(Arena vote) {
        this.vote = vote;
    }
}
