/*
 * Tests the plugin's listeners, in part by firing Bukkit events directly and reading whether they
 * end up cancelled, and in part through host lines. It covers the world rules while players are in
 * a lobby or a game, and the hunger, regen and mob-targeting settings with their per-lobby
 * overrides. It also checks food healing, the join and leave signs, the listeners that only work
 * with other plugins, admin reload, the version check, and that stopping the host restores
 * players.
 */
package com.dorvivo.mcinfected;

import static java.util.Collections.frequency;
import static org.junit.jupiter.api.Assertions.*;

import com.dorvivo.mcinfected.Events.McInfectedReloadEvent;
import com.gmail.nossr50.events.experience.McMMOPlayerXpGainEvent;
import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.junit.jupiter.api.Test;

class ListenersTest extends HostTest {

    Block block(int x, int y, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, y, z);
    }

    boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        // Events that cannot be cancelled count as not cancelled.
        return event instanceof Cancellable c && c.isCancelled();
    }

    // "tick 1000" plays on to the Game state
    Player join(String... then) {
        // The lobby is not built here, so callers run lobby() first.
        run("Alex /McInfected Join Main", "Bea /McInfected Join Main");
        run(then);
        return host.player("Alex");
    }

    String status() {
        // The fourth sign line holds the lobby's state and player count, with colours stripped.
        return ChatColor.stripColor(((Sign) block(2, 64, 2).getState()).getLine(3));
    }

    @Test
    void worldRulesWhilePlaying() {
        lobby();
        Player alex = join();
        Location at = alex.getLocation();
        block(5, 64, 5).setType(Material.GLASS);
        Arrow arrow = new Arrow(at, alex);
        // In the lobby an arrow that hits is removed on the next tick, not at once.
        cancelled(new ProjectileHitEvent(arrow));
        assertFalse(arrow.isDead());
        run("tick");
        assertTrue(arrow.isDead());
        assertTrue(cancelled(new PlayerDropItemEvent(alex, new Item(at))));
        assertTrue(cancelled(new EntityDamageByEntityEvent(alex, new Painting(at), null, 1)));
        assertTrue(cancelled(new HangingBreakByEntityEvent(new ItemFrame(at), alex)));
        run("Alex break 5 64 5", "Alex /spawn", "Alex /plugins", "Alex /msg Bea hi", "Alex /inf Vote Town");
        // Two of the three outside commands are blocked. The other reaches the server and comes
        // back unknown, while /inf works as McInfected.
        assertEquals(2, frequency(out, "[Alex] [Infected] You can not use that command while playing."));
        assertTrue(out.toString().contains("[Alex] Unknown command") && out.contains("[Alex] [Infected] You voted for Town."));
        // Once Alex is an operator, /plugins is no longer blocked.
        assertFalse(run("Alex op", "Alex /plugins").contains("while playing"));
        assertEquals(Material.GLASS, block(5, 64, 5).getType());
        // In the game the glass can be broken but the stone below stays, and arrows are no longer
        // removed.
        run("tick 1000", "Alex break 5 64 5", "Alex break 5 63 5");
        cancelled(new ProjectileHitEvent(arrow = new Arrow(at, alex)));
        run("tick");
        assertFalse(arrow.isDead());
        assertEquals("AIR STONE", block(5, 64, 5).getType() + " " + block(5, 63, 5).getType());
    }

    // Cancelled: hunger, natural and magic regen, a mob targeting the Human, the Infected
    String rules() {
        var lobby = McInfected.getLobbyManager().getLobby("Main");
        Player human = lobby.getHumans().get(0).getPlayer();
        Entity mob = new Entity(human.getLocation());
        return cancelled(new FoodLevelChangeEvent(human, 19)) + " " + cancelled(new EntityRegainHealthEvent(human, 1, RegainReason.SATIATED)) + " "
                + cancelled(new EntityRegainHealthEvent(human, 1, RegainReason.MAGIC)) + " " + cancelled(new EntityTargetEvent(mob, human, null)) + " "
                + cancelled(new EntityTargetEvent(mob, lobby.getZombies().get(0).getPlayer(), null));
    }

    @Test
    void hungerRegenAndMobsFollowTheSettings() throws Exception {
        lobby();
        join("tick 1000");
        // These are the defaults: hunger is cancelled, regen is allowed, mobs may target Humans
        // and may not target the Infected.
        assertEquals("true false false false true", rules());
        // The Settings block added to the lobby file overrides config.yml, and the reload makes
        // the plugin read it again.
        Files.writeString(file("Lobbys/Main.yml").toPath(), "Settings: {Players Can Lose Hunger: true, Players Can Regenerate Health: false,"
                + " Mobs Can Target Humans: false, Mobs Can Target Zombies: true}\n", StandardOpenOption.APPEND);
        run("Steve /McInfected Admin Reload");
        join("tick 1000");
        assertEquals("false true false true false", rules());
    }

    @Test
    void foodInHandHealsWhilePlaying() {
        lobby();
        // Carl is not in a game, so his bread has no effect.
        Player alex = join(), carl = host.player("Carl");
        alex.setHealth(10);
        run("Alex hold BREAD 2", "Alex use", "Carl hold BREAD 2", "Carl use");
        // One bread heals 4, from 10 to 14, and takes one from the stack.
        assertEquals(14, alex.getHealth());
        assertEquals(1, alex.getItemInHand().getAmount());
        assertEquals(2, carl.getItemInHand().getAmount());
        run("Alex use");
        assertEquals(18, alex.getHealth());
        // Eating the last bread leaves the hand empty and health at 18.
        assertEquals(Material.AIR, alex.getItemInHand().getType());
    }

    @Test
    void signsRunMcInfectedAndShowTheLobby() {
        lobby();
        run("Alex sign 1 64 1 [McInfected]|Leave||", "Alex sign 2 64 2 [McInfected]|Join|Main|");
        // Without permission each sign is refused and removed.
        assertEquals(2, frequency(out, "[Alex] [Infected] You do not have permission for that."));
        assertEquals(Material.AIR, block(2, 64, 2).getType());
        run("Steve sign 1 64 1 [McInfected]|Leave||", "Steve sign 2 64 2 [McInfected]|Join|Main|");
        // The status reads as the game state followed by the player count.
        assertEquals("InLobby 0", status());
        run("Alex use 2 64 2");
        assertEquals("InLobby 1", status());
        run("Bea use 2 64 2");
        assertEquals("Voting 2", status());
        run("Bea use 1 64 1");
        // After Bea leaves, one player is left; the state is not checked.
        assertTrue(status().endsWith(" 1"));
        run("Steve break 2 64 2", "Steve sign 2 64 2 Hello|world||", "Bea /McInfected Join Main");
        // A sign rebuilt without the [McInfected] header is not updated, so its fourth line stays
        // empty.
        assertEquals("", status());
    }

    // Cancelled: mcMMO xp, a CrackShot hit in the lobby, in the game; Bea's health after a hit a protection cancels
    String support() {
        Player alex = join(), bea = host.player("Bea");
        // This listener cancels every entity hit at LOW priority.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void protect(EntityDamageByEntityEvent event) {
                event.setCancelled(true);
            }
        }, host.plugin());
        boolean shotInLobby = cancelled(new WeaponDamageEntityEvent(alex, bea));
        run("tick 1000", "Alex hit Bea");
        return cancelled(new McMMOPlayerXpGainEvent(alex)) + " " + shotInLobby + " " + cancelled(new WeaponDamageEntityEvent(alex, bea)) + " " + bea.getHealth();
    }

    @Test
    void supportListenersOnlyWithTheirPlugins() {
        lobby();
        // Without the other plugins nothing is cancelled, and the blocked hit leaves Bea at 20.
        // With them, mcMMO xp and the CrackShot shot in the lobby are cancelled, and the hit in
        // the game goes through for 5 damage.
        assertEquals("false false false 20.0", support());
        restart("Factions", "mcMMO", "CrackShot");
        assertEquals("true true false 15.0", support());
    }

    @Test
    void adminReloadSendsPlayersBackAndTheGameRunsAgain() {
        lobby();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void reloaded(McInfectedReloadEvent event) {
                out.add("reload event");
            }
        }, host.plugin());
        run("Steve sign 2 64 2 [McInfected]|Join|Main|", "Alex hold DIAMOND 3");
        join("tick 1000");
        // The reload fires McInfectedReloadEvent, sends players out with their things restored and
        // resets the sign, and a new game can still start.
        run("Steve /McInfected Admin Reload", "Alex look");
        assertTrue(out.contains("reload event") && out.contains("[Alex] sidebar: none") && out.contains("[Alex] hand: DIAMOND x3"));
        assertEquals("InLobby 0", status());
        join("tick 1000");
        assertTrue(out.toString().contains("is the first Infected!"));
    }

    @Test
    void versionCheckAndStopRestoresPlayers() {
        restart("Factions");
        var other = Bukkit.getPluginManager().getPlugin("Factions");
        out.clear();
        // A plugin asking for version 511 passes the check; one asking for 600 fails and logs a
        // severe message.
        assertTrue(McInfected.checkMcInfectedVersion(other, 511));
        assertFalse(McInfected.checkMcInfectedVersion(other, 600));
        assertEquals("[[LOG SEVERE] [Minecraft] Factions requires a newer McInfected version.]", out.toString());
        lobby();
        run("Alex hold DIAMOND 3");
        join("tick 1000");
        // Stopping the host gives players back their board, items and inventory.
        host.stop();
        run("Alex look", "Bea look");
        assertTrue(out.contains("[Alex] sidebar: none") && out.contains("[Alex] hand: DIAMOND x3") && out.contains("[Bea] inventory: "));
    }
}
