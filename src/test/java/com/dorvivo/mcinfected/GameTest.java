/*
 * Plays whole rounds in the Main lobby through the example host: joining and leaving, voting,
 * kits, the timed run of game states and their sidebars, how games are won, the block reset, and
 * the error messages. Tests drive everything with text lines and read results from LobbyManager,
 * from player positions and inventories, and from the stats saved in each player's yml file. The
 * Leaves listener records every McInfectedPlayerLeaveEvent, with its cause, in the order they
 * fire.
 */
package com.dorvivo.mcinfected;

import static com.dorvivo.mcinfected.Lobbys.Lobby.GameState.*;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dorvivo.mcinfected.Events.McInfectedPlayerLeaveEvent;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GameTest extends HostTest {

    /**
     * A test has to register it by hand; seen keeps the events in the order they fire.
     */
    public static class Leaves implements Listener {
        List<String> seen = new ArrayList<>();

        @EventHandler
        public void on(McInfectedPlayerLeaveEvent event) {
            seen.add(event.getPlayer().getName() + " " + event.getCause());
        }
    }

    Lobby main() {
        return McInfected.getLobbyManager().getLobby("Main");
    }

    void state(Lobby.GameState state) {
        assertEquals(state, main().getGameState());
    }

    String first(List<IPlayer> team) {
        return team.get(0).getPlayer().getName();
    }

    int stat(String name, String stat) {
        // Reads from disk, so it sees only stats already saved. A missing file or key gives 0.
        return YamlConfiguration.loadConfiguration(file("Players/" + name + ".yml")).getInt("Stats." + stat);
    }

    // Lobby Main with Alex and Bea in it, then the lines
    String play(String... lines) {
        lobby();
        run("Alex /McInfected Join Main", "Bea /McInfected Join Main");
        return run(lines);
    }

    Material at(int x, int y, int z) {
        return host.server().getWorld("world").getBlockAt(x, y, z).getType();
    }

    Material item(String name) {
        // Slot 0 must hold an item, since getType is called on it directly.
        return host.player(name).getInventory().getItem(0).getType();
    }

    @Test
    void joinSendsToTheLobbyEmptyAndLeaveGivesBack() {
        lobby();
        run("Alex hold DIAMOND 3", "Alex tp 5 64 5", "Alex /McInfected Join Main");
        Player alex = host.player("Alex");
        // Joining moves the player to the lobby location at height 70 and clears their inventory.
        assertEquals(70, alex.getLocation().getBlockY());
        assertNull(alex.getInventory().getItem(0));
        // The sidebar shows one of the two players needed to start.
        assertTrue(run("Alex look").contains("Main = 14\n[Alex]   Players Needed To Start: = 12\n[Alex]       1/2"));
        state(InLobby);
        // Join without a lobby name still works, and the second player starts the vote.
        assertTrue(run("Bea /McInfected Join").contains("[Bea] [Infected] Voting has started"));
        run("Alex /McInfected Leave");
        // Leaving gives back the three diamonds and the spot the player stood on before joining.
        assertEquals(new ItemStack(DIAMOND, 3), alex.getItemInHand());
        assertEquals(5, alex.getLocation().getBlockX());
        assertEquals(1, main().getPlayers().size());
    }

    @Test
    void voteListsCountsAndMoves() {
        play();
        // With Town needing 3 players and only 2 in the lobby, Town is left out of the vote list.
        main().getArenaManager().getArena("Town").setMinPlayers(3);
        String list = run("Alex /McInfected Vote");
        assertTrue(list.contains("Farm (0) {} [/McInfected Vote Farm]") && !list.contains("Town"));
        // Cy makes a third player. Alex's second vote moves their vote from Town to Farm, so Town
        // ends at 0.
        run("Cy /McInfected Join Main", "Alex /McInfected Vote Town", "Alex /McInfected Vote Farm", "Bea /McInfected Vote Farm");
        assertEquals(0, main().getArenaManager().getArena("Town").getVotes());
        assertTrue(run("Alex look").contains("sidebar: Voting\n[Alex]   Farm = 2\n"));
        // The 600 ticks of Voting run out and Farm, with 2 votes, is chosen.
        run("tick 600");
        assertEquals("Farm", main().getCurrentArena().getName());
    }

    @Test
    void chosenKitIsGivenAtInfectingAndTheFirstInfectedGetsTheirs() {
        McInfected.getKitManager().createKit("Archer", IPlayer.Team.Human).getInventory().add(new ItemStack(BOW));
        // 800 ticks is 600 of Voting plus 200 of PreGame, which reaches Infecting, when kits are
        // handed out. Alex gets the chosen Archer bow and Bea the default iron sword.
        assertTrue(play("Alex /McInfected Kit Archer", "tick 800").contains("[Alex] [Infected] You will spawn with the Archer kit."));
        assertEquals(BOW, item("Alex"));
        assertEquals(IRON_SWORD, item("Bea"));
        // After 200 more ticks the Game starts, and the first Infected gets a stone sword and a
        // skull helmet.
        run("tick 200");
        String zombie = first(main().getZombies());
        assertEquals(STONE_SWORD, item(zombie));
        assertEquals(SKULL_ITEM, host.player(zombie).getInventory().getHelmet().getType());
    }

    @Test
    void statesFollowTheirTimesAndBoards() {
        // After 599 ticks Voting is one tick short of ending; the single tick below moves it to
        // PreGame.
        play("Alex /McInfected Vote Town", "tick 599");
        state(Voting);
        // Sneaking switches the sidebar to the player's stats, and unsneaking switches it back.
        assertTrue(run("Alex sneak", "Alex look").contains("sidebar: Your Stats\n[Alex]   Kills: 0 = 14"));
        run("Alex unsneak", "tick");
        state(PreGame);
        assertTrue(run("Alex look").contains("sidebar: Voting\n[Alex]   Town = 1"));
        run("tick 200");
        state(Infecting);
        // Nobody is infected yet during Infecting, and Bea stands at Town's Human spawn at x 10.
        assertEquals(2, main().getHumans().size());
        assertEquals(10, host.player("Bea").getLocation().getBlockX());
        run("tick 200");
        state(Game);
        String human = first(main().getHumans()), zombie = first(main().getZombies());
        // The first Infected is moved to Town's Infected spawn at x 20.
        assertEquals(20, host.player(zombie).getLocation().getBlockX());
        assertTrue(run("tick 20", "Alex look").contains("sidebar: Game Info\n[Alex]   Arena: = 15\n[Alex]       Town = 14\n[Alex]   Time Left: 5:00"));
        assertTrue(run("Alex sneak", "Alex look").contains("sidebar: Scoreboard\n"));
        // 20 plus 5980 makes 6000 ticks, and when the game time runs out the Humans win.
        assertTrue(run("Alex unsneak", "tick 5980").contains("The Humans win!"));
        state(GameOver);
        assertEquals(List.of(1, 1, 0, 0), List.of(stat(human, "Wins"), stat(zombie, "Losses"), stat(human, "Losses"), stat(zombie, "Wins")));
        // 310 seconds is 6200 ticks at 20 a second, which matches one 200-tick phase plus the
        // 6000-tick game.
        assertEquals(310, stat(human, "Time"));
        // GameOver lasts 200 ticks. Then Voting starts again, players go back to the lobby at
        // height 70 with empty inventories, and everyone is a Human again.
        assertTrue(run("tick 200").contains("[Alex] [Infected] Voting has started"));
        state(Voting);
        assertEquals(70, host.player(zombie).getLocation().getBlockY());
        assertNull(host.player(zombie).getInventory().getItem(0));
        assertEquals(2, main().getHumans().size());
    }

    @Test
    void gameEndsWhenAHumanTurnsOrTheLastInfectedLeaves() {
        play("tick 1000");
        String human = first(main().getHumans()), zombie = first(main().getZombies());
        // The first Suicide kills the Infected and adds a death. The second comes within the wait
        // time and is refused.
        String out = run(zombie + " /McInfected Suicide", zombie + " /McInfected Suicide");
        assertTrue(out.contains("Unknown    " + zombie) && out.endsWith("You have to wait before you can do that again."));
        assertEquals(1, stat(zombie, "Deaths"));
        // 100 damage turns the last Human, so the Infected win.
        assertTrue(run(zombie + " hit " + human + " 100").contains("The Infected win!"));
        state(GameOver);
        // A product of 1 means both players got one win, since both were Infected when the game
        // ended.
        assertEquals(1, stat(human, "Wins") * stat(zombie, "Wins"));
        // 1200 ticks is 200 of GameOver plus 1000 to reach the next Game.
        run("tick 1200");
        state(Game);
        assertTrue(run(first(main().getZombies()) + " /McInfected Leave").contains("The Humans win!"));
        // When the only Infected leaves, the player left wins, which takes the two wins to 3.
        assertEquals(3, stat(human, "Wins") + stat(zombie, "Wins"));
    }

    @Test
    void leaveAndQuitMidGameRestoreAndFireTheEvent() {
        lobby();
        Leaves leaves = new Leaves();
        host.server().getPluginManager().registerEvents(leaves, host.plugin());
        run("Alex hold DIAMOND 3", "Alex tp 5 64 5", "Alex /McInfected Join Main", "Bea /McInfected Join Main", "Cy /McInfected Join Main", "tick 1000");
        // Leaving mid-game clears the sidebar and gives back the name, the held diamonds and the
        // position from before joining.
        String alex = run("Alex /McInfected Leave", "Alex look");
        assertTrue(alex.contains("sidebar: none\n[Alex] name: Alex\n") && alex.contains("hand: DIAMOND x3"));
        assertEquals(5, host.player("Alex").getLocation().getBlockX());
        // A quit fires the same leave event, this time with cause LogOff.
        run("Bea quit");
        assertEquals(List.of("Alex Leave", "Bea LogOff"), leaves.seen);
        assertEquals(1, main().getPlayers().size());
    }

    @Test
    void blocksEditedInTheGameAreBackAfterTheReset() {
        // Steve is not playing, so the glass he places at 7 64 7 before Alex's changes is part of
        // the world that the reset restores.
        play("tick 1000", "Steve hold GLASS", "Steve use 7 63 7");
        run("Alex hold GLASS 3", "Alex use 5 63 5", "Alex break 7 64 7", "Alex use 7 63 7", "Alex break 7 64 7");
        assertEquals(GLASS, at(5, 64, 5));
        assertEquals(AIR, at(7, 64, 7));
        // 6100 ticks ends the game. The block used at 9 63 9 in GameOver must also be air after
        // the reset.
        run("tick 6100", "Alex use 9 63 9");
        state(GameOver);
        run("tick 100");
        assertEquals(AIR, at(5, 64, 5));
        assertEquals(AIR, at(9, 64, 9));
        assertEquals(GLASS, at(7, 64, 7));
    }

    @Test
    void mistakesGetAMessage() {
        lobby();
        // Arena Empty has no spawns and lobby Other has no location, so both count as not set up.
        run("Steve /McInfected CreateArena Main Empty", "Steve /McInfected CreateLobby Other");
        for (String command : new String[] { "Join Main", "Leave", "Vote", "Kit", "Suicide" })
            assertTrue(run("console /McInfected " + command).endsWith("[CONSOLE] [Infected] Only players can do that."));
        // Each entry is a command, then "=" and the message its output must end with. Entries
        // without "=" only set up state for the next ones.
        String[] tries = { "Alex Join Other=not set up yet", "Alex Join Nope=no such lobby", "Alex Leave=not in a game", "Alex Vote=not in a game", "Alex Kit=not in a game",
                "Alex Suicide=not in a game", "Alex Join Main", "Alex Join=already in a lobby", "Alex Vote=no vote right now", "Alex Kit Nope=no such kit",
                "Alex Kit Zombie=for the other team", "Bea Join", "Alex Vote Empty=can not vote for that arena", "Alex Vote Nope=can not vote for that arena" };
        for (String t : tries) {
            String[] line = t.split("=");
            // replaceFirst puts "/McInfected " after the player's name.
            String out = run(line[0].replaceFirst(" ", " /McInfected "));
            assertTrue(line.length == 1 || out.endsWith(line[1] + "."), out);
        }
        run("tick 1000");
        // Joining during a game is refused, and Humans cannot use Suicide.
        assertTrue(run("Cy /McInfected Join Main").endsWith("That lobby is in a game, try again later."));
        assertTrue(run(first(main().getHumans()) + " /McInfected Suicide").endsWith("Only the Infected can do that."));
    }
}
