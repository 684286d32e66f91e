/*
 * Tests fighting, infection and player stats by driving the example host with text lines. Each
 * game test joins players to the Main lobby that lobby() builds, ticks on to the Game state, then
 * hits, shoots and runs commands, checking the printed output and player state. figures packs
 * seven IStats values into one space-separated string, so a whole record is compared at once. The
 * stats tests write player files by hand, or rewrite config.yml to switch on MySQL and restart the
 * host.
 */
package com.dorvivo.mcinfected;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.IPlayers.IStats;
import com.dorvivo.mcinfected.Lobbys.Lobby;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

class CombatStatsTest extends HostTest {

    /**
     * Builds the lobby first, so it is meant to be called once per test.
     */
    void join(String... names) {
        lobby();
        for (String name : names)
            run(name + " /McInfected Join Main");
    }

    // Runs into the Game state; gives the players, the Infected first
    String[] game() {
        // 1000 ticks covers 600 of Voting, 200 of PreGame and 200 of Infecting, the same run
        // GameTest traces step by step.
        run("tick 1000");
        Lobby lobby = McInfected.getLobbyManager().getLobby("Main");
        // Zombies come first, so p[0] is an Infected player once the first Infected has been
        // picked.
        return Stream.concat(lobby.getZombies().stream(), lobby.getHumans().stream()).map(p -> p.getPlayer().getName()).toArray(String[]::new);
    }

    // Kills, deaths, wins, losses, best streak, score, time
    String figures(String name) {
        IStats s = IStats.getStats(name);
        return s.getKills() + " " + s.getDeaths() + " " + s.getWins() + " " + s.getLosses() + " " + s.getKillStreak() + " " + s.getScore() + " " + s.getTime();
    }

    EntityDamageByEntityEvent shoot(String from, String to, double damage) {
        Player shooter = host.player(from);
        // The arrow is made with the shooter, with cause PROJECTILE, so the event carries who
        // fired it.
        return call(new EntityDamageByEntityEvent(new Arrow(shooter.getLocation(), shooter), host.player(to), DamageCause.PROJECTILE, damage));
    }

    <E extends EntityDamageEvent> E call(E event) {
        // out is cleared first, so afterwards it holds only what this event printed.
        out.clear();
        host.server().getPluginManager().callEvent(event);
        return event;
    }

    void write(String path, String text) throws IOException {
        // mkdirs makes sure folders such as Players exist before the first write.
        file(path).getParentFile().mkdirs();
        Files.writeString(file(path).toPath(), text);
    }

    void mySQL(int port) throws IOException {
        Path config = file("config.yml").toPath();
        // Works by plain text replacement, so config.yml must contain "Enabled: false" and "3306",
        // or nothing changes. The restart makes the plugin read the new file.
        Files.writeString(config, Files.readString(config).replace("Enabled: false", "Enabled: true").replace("3306", "" + port));
        restart();
    }

    @Test
    void theInfectedInfectTheLastHumanAndWin() {
        join("Alex", "Bea");
        String[] p = game();
        // A 5-damage hit takes the Human from 20 health to 15 and also slows them.
        run(p[0] + " hit " + p[1] + " 5");
        assertEquals(15, host.player(p[1]).getHealth());
        assertTrue(host.player(p[1]).hasPotionEffect(PotionEffectType.SLOW));
        // 25 damage is more than the 15 health left, so the Human is infected instead of dying.
        // With two players that Human was the last one, so the Infected win.
        String blow = run(p[0] + " hit " + p[1] + " 25");
        assertTrue(blow.contains("[" + p[1] + "] [Infected] " + p[0] + " infected " + p[1] + "\n") && blow.contains("The Infected win!"));
        assertFalse(blow.contains("You died"));
        assertEquals(IPlayer.Team.Infected, McInfected.getLobbyManager().getIPlayer(host.player(p[1])).getTeam());
    }

    @Test
    void damageFollowsStateTeamAndShooter() {
        join("Alex", "Bea", "Cal");
        // Before a game starts, fall damage is cancelled.
        assertTrue(call(new EntityDamageEvent(host.player("Bea"), DamageCause.FALL, 5)).isCancelled());
        String[] p = game();
        // With one Infected among three players, p[1] and p[2] are both Humans, so a hit between
        // them leaves health at 20.
        run(p[1] + " hit " + p[2] + " 5");
        assertEquals(20, host.player(p[2]).getHealth());
        assertTrue(shoot(p[2], p[1], 5).isCancelled());
        // The Infected's shot is cancelled too, yet it still counts for p[1]: 1 kill, 0 deaths,
        // best streak 1 and score 5.
        assertTrue(shoot(p[1], p[0], 25).isCancelled());
        assertTrue(String.join("\n", out).contains("[" + p[0] + "] [Infected] " + p[1] + " shot " + p[0]));
        assertEquals("1 0 0 0 1 5 0", figures(p[1]));
    }

    @Test
    void streaksAndScoreAddUp() {
        join("Alex", "Bea");
        String[] p = game();
        String z = p[0], h = p[1];
        // Three kills in a row reach the streak of 3, which prints the reward message and hands
        // out a golden apple.
        assertTrue(run(h + " hit " + z + " 25", h + " hit " + z + " 25", h + " hit " + z + " 25").contains("[" + h + "] [Infected] 3 kills! Here is your reward."));
        assertTrue(run(h + " look").contains("GOLDEN_APPLE"));
        run(z + " hit " + h + " 25");
        // h was infected at the end, so both players were Infected when the game ended, and each
        // gets one win and no loss.
        assertEquals("3 1 1 0 3 25 10", figures(h));
        assertEquals("1 3 1 0 1 15 10", figures(z));
        // 1300 ticks runs past the 200 of GameOver into the next Game. Teams are drawn again, so
        // only kills, deaths and the best streak are pinned; a new streak of 1 leaves the best at
        // 3.
        run("tick 1300", h + " hit " + z + " 25");
        assertTrue(figures(h).matches("4 1 \\d \\d 3 .*"));
    }

    @Test
    void statsCommandShowsTheFigures() throws IOException {
        // A stored time of 125 seconds shows as 2:05.
        write("Players/Alex.yml", "Stats: {Kills: 4, Deaths: 2, Wins: 1, Losses: 3, KillStreak: 2, Score: 30, Time: 125}");
        // Keys left out of the file read as 0.
        write("Players/Bea.yml", "Stats: {Kills: 9}");
        assertTrue(run("Alex /McInfected Stats").contains("[Alex] ----- Alex's Stats -----\n[Alex] Kills: 4          Deaths: 2\n[Alex] Wins: 1          Losses: 3\n"
                + "[Alex] KillStreak: 2\n[Alex] Score: 30\n[Alex] Time: 2:05"));
        assertTrue(run("Alex /McInfected Stats Bea").contains("[Alex] ----- Bea's Stats -----\n[Alex] Kills: 9          Deaths: 0"));
        // The console must name a player; an unknown name gives a record of zeros rather than an
        // error.
        assertTrue(run("console /McInfected Stats").contains("[CONSOLE] [Infected] Only players can do that."));
        assertTrue(run("console /McInfected Stats Nobody").contains("Kills: 0          Deaths: 0\n[CONSOLE] Wins: 0          Losses: 0\n[CONSOLE] KillStreak: 0\n[CONSOLE] Score: 0\n[CONSOLE] Time: 0:00"));
    }

    @Test
    void oldPlayersFileIsSplit() throws IOException {
        // The host is stopped before the old single Players.yml is written, and the restart splits
        // it into one file per player and deletes the old file.
        stop();
        write("Players.yml", "Steve:\n  Stats: {Kills: 4, Time: 125}\nAlex:\n  Stats: {Kills: 7}\n");
        restart();
        assertFalse(file("Players.yml").exists());
        YamlConfiguration steve = YamlConfiguration.loadConfiguration(file("Players/Steve.yml"));
        assertEquals(4, steve.getInt("Stats.Kills"));
        assertEquals(125, steve.getInt("Stats.Time"));
        assertEquals("7 0 0 0 0 0 0", figures("Alex"));
    }

    @Test
    @EnabledIfEnvironmentVariable(named = "MCINFECTED_MYSQL", matches = "1")
    void mySQLKeepsTheStatsOverARestart() throws Exception {
        mySQL(3306);
        assertTrue(out.contains("[LOG INFO] [McInfected] Connected to MySQL Database"));
        // The nanoTime value gives fresh names on each run, so rows left in the database by
        // earlier runs do not clash.
        long id = System.nanoTime() % 1000000000L;
        join("A" + id, "B" + id);
        String[] p = game();
        run(p[0] + " hit " + p[1] + " 25");
        assertEquals(1, McInfected.getMySQLManager().getRow("McInfected", p[0]).get("Kills"));
        // With MySQL on, no Players folder is created.
        assertFalse(file("Players").exists());
        restart();
        assertEquals("1 0 1 0 1 15 10", figures(p[0]));
        assertEquals("0 1 1 0 0 10 10", figures(p[1]));
    }

    @Test
    void mySQLWithoutAServerKeepsRunning() throws IOException {
        int port;
        // Binding to port 0 gets a free port, and closing the socket leaves nothing listening
        // there, so the MySQL connection must fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        mySQL(port);
        assertTrue(out.contains("[LOG SEVERE] [McInfected] Unable to connect to the MySQL Database"));
        assertTrue(run("console /McInfected Stats Alex").contains("[CONSOLE] Kills: 0"));
    }
}
