/*
 * Tests drive the plug-in's setup commands and its chat-prompted setup menu through scripted host
 * lines, then check the replies, the YAML files under Lobbys and what is loaded again after
 * restart(). Each line names a player and an action in the "<name> <verb>" form the host reads,
 * and run returns the text produced, which the assertions search. State carries over between the
 * steps of one test, so a later step often depends on a name, spawn or location set earlier.
 * arenaMenu and mistakesChangeNothing rely on lobby() leaving a lobby Main with arenas Town and
 * Farm, as the name clashes in arenaMenu show.
 */
package com.dorvivo.mcinfected;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.IPlayers.IPlayer.Team;
import com.dorvivo.mcinfected.Lobbys.Lobby;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LobbySetupTest extends HostTest {

    // The last line a command sends, colour codes kept
    String raw(String command) {
        List<String> sent = new ArrayList<>();
        host.server().dispatchCommand(new Player(host.server(), "Raw") {
            public void sendMessage(String m) {
                sent.add(m);
            }
        }, command);
        return sent.get(sent.size() - 1);
    }

    /**
     * Runs each line on its own, so every one must produce the message by itself; the line is the
     * failure text, which shows which command broke. The message is matched as a substring, so
     * "Use /McInfected " accepts any usage text.
     */
    void fails(String message, String... lines) {
        for (String line : lines)
            assertTrue(run(line).contains("[Infected] " + message), line);
    }

    @Test
    void listsShowWhatIsValid() {
        // Lists put valid names after §a and invalid ones after §c, with "§f, " between the groups
        // only when both are non-empty: with Town holding just a Human spawn the green group is
        // empty, giving "§a§cTown".
        run("Steve op", "Steve /McInfected CreateLobby Main", "Steve /McInfected CreateArena Main Town", "Steve /McInfected SetSpawn Main Town Human");
        assertEquals("§a§cTown", raw("McInfected Arenas Main"));
        assertEquals("§a§cMain", raw("McInfected Lobbys"));
        // The tp sets where the next SetSpawn records. Town now has Human and Infected spawns and
        // Farm a Global one, so both turn green, while Camp, with only an Infected spawn, stays
        // red.
        run("Steve tp 20 64 20", "Steve /McInfected SetSpawn Main Town Infected", "Steve /McInfected CreateArena Main Farm", "Steve /McInfected SetSpawn Main Farm Global",
                "Steve /McInfected CreateArena Main Camp", "Steve /McInfected SetSpawn Main Camp Infected");
        assertEquals("§aTown, Farm§f, §cCamp", raw("McInfected Arenas Main"));
        // Main stays red even with valid arenas; only after its Location is set in the menu does
        // it turn green, while the new Two is red.
        assertEquals("§a§cMain", raw("McInfected Lobbys"));
        run("Steve /McInfected setupnf Lobby Main Location Set", "Steve /McInfected CreateLobby Two");
        assertEquals("§aMain§f, §cTwo", raw("McInfected Lobbys"));
    }

    @Test
    void lobbyMenu() {
        String s = "Steve /McInfected setupnf Lobby ";
        // "bad name" is two words and is refused; the prompt then takes the next chat line, which
        // creates Main and opens its menu.
        String o = run("Steve op", "Steve /McInfected Setup", s + "CreateLobby", "Steve say bad name", "Steve say Main");
        assertTrue(o.contains("[Steve] ----- McInfected Setup -----") && o.contains("Edit The Lobbys [/McInfected setupnf Lobby]"));
        assertTrue(o.contains("A name is one word of letters, digits and _.") && o.contains("Edit Main {"));
        // "main" clashes with Main, so the name check ignores case.
        o = run(s + "CreateLobby", "Steve say main", "Steve say Two");
        assertTrue(o.contains("A lobby of that name exists.") && o.contains("Edit Two {"));
        // Location is shown in the stored comma form, while Leave below is shown with spaces; both
        // take the player's position at that moment.
        assertTrue(run("Steve tp 5 70 5", s + "Main Location Set").contains("Location: world,5.0,70.0,5.0"));
        assertTrue(run("Steve tp 6 64 6", s + "Main Leave Set").contains("Location: world, 6.0, 64.0, 6.0"));
        // A rename to an existing name is refused and the next chat line is used instead; the file
        // on disk moves with the name.
        o = run(s + "Main Rename", "Steve say Two", "Steve say Big");
        assertTrue(o.contains("A lobby of that name exists.") && o.contains("{Rename Big}"));
        assertTrue(file("Lobbys/Big.yml").exists() && !file("Lobbys/Main.yml").exists());
        // UnloadLobby only drops the lobby from memory: Big comes back after restart(), while the
        // deleted Two does not, which leaves exactly one lobby.
        assertFalse(run(s + "Big UnloadLobby").contains("Edit Big"));
        // Answering No returns to the lobby's menu without deleting anything.
        assertTrue(run(s + "Two DeleteLobby No").contains("{Rename Two}"));
        assertFalse(run(s + "Two DeleteLobby Yes").contains("Edit Two"));
        assertFalse(file("Lobbys/Two.yml").exists());
        restart();
        Lobby big = McInfected.getLobbyManager().getLobby("Big");
        // Both locations survive the restart, with yaw and pitch stored as 0.0.
        assertEquals("world,5.0,70.0,5.0,0.0,0.0 world,6.0,64.0,6.0,0.0,0.0", big.getLocation() + " " + big.getLeaveLocation());
        assertEquals(1, McInfected.getLobbyManager().getLobbys().size());
    }

    @Test
    void arenaMenu() {
        lobby();
        String s = "Steve /McInfected setupnf Lobby Main Arenas ";
        // Town already exists from lobby(), so the first name is refused and Fort is made.
        String o = run(s + "CreateArena", "Steve say Town", "Steve say Fort");
        assertTrue(o.contains("An arena of that name exists.") && o.contains("Edit Fort {"));
        // Each Set adds a spawn at the player's position; after two, the menu lists index 1 ending
        // in 4.0, the z of (3, 64, 4).
        o = run("Steve tp 1 64 2", s + "Fort Human Edit Set", "Steve tp 3 64 4", s + "Fort Human Edit Set");
        assertTrue(o.contains("4.0 {Click to view this spawn} [/McInfected setupnf Lobby Main Arenas Fort Human Edit 1]") && !o.contains("Edit Set "));
        assertTrue(run(s + "Fort Human Edit 0").contains("Spawn: world, 1.0, 64.0, 2.0"));
        run(s + "Fort Human Edit 0 Teleport");
        // Teleporting to spawn 0, stored at x 1.0, lands at 1.5, the centre of that block.
        assertEquals(1.5, host.player("Steve").getLocation().getX());
        // Removing index 1 leaves one Human spawn; the Infected and Global spawns are taken at the
        // position just teleported to.
        run(s + "Fort Human Edit 1 Remove", s + "Fort Infected Edit Set", s + "Fort Global Edit Set");
        assertTrue(run(s + "Fort Human").contains("Total Spawns: 1"));
        assertTrue(run(s + "Fort Creator Set", "Steve say Steve and Alex").contains("Creator: Steve and Alex"));
        // "two" is refused and the prompt repeats until 3 is typed.
        o = run(s + "Fort MinPlayers Set", "Steve say two", "Steve say 3");
        assertTrue(o.contains("That is not a number.\n[Steve] [Infected] Type the number in chat:") && o.contains("Min Players: 3"));
        assertTrue(run(s + "Fort MaxPlayers Set", "Steve say 10").contains("Max Players: 10"));
        run(s + "Fort Description Add", "Steve say A big castle", s + "Fort Description Add", "Steve say with walls");
        assertTrue(run(s + "Fort Description Remove 0").contains("with walls {Click to REMOVE this line} [/McInfected setupnf Lobby Main Arenas Fort Description Remove 0]"));
        // The icon is the held item, shown as type, data and amount.
        assertTrue(run("Steve hold DIAMOND_SWORD", s + "Fort Icon Set").contains("Icon: DIAMOND_SWORD:0:1"));
        // Farm is also taken, so the rename goes through on Keep.
        o = run(s + "Fort Rename", "Steve say Farm", "Steve say Keep");
        assertTrue(o.contains("An arena of that name exists.") && o.contains("{Rename Keep}"));
        // As with lobbies, the unloaded Farm reappears after restart(), while the deleted Town is
        // gone.
        assertFalse(run(s + "Farm UnloadArena").contains("Edit Farm"));
        assertTrue(run(s + "Town DeleteArena No").contains("{Rename Town}"));
        assertFalse(run(s + "Town DeleteArena Yes").contains("Edit Town"));
        restart();
        assertTrue(run("Steve /McInfected Arenas Main").endsWith("[Steve] Farm, Keep"));
        Arena keep = McInfected.getLobbyManager().getLobby("Main").getArenaManager().getArena("Keep");
        // Only the first Human spawn at (1, 64, 2) remains, and the description holds only "with
        // walls".
        assertEquals("Steve and Alex 3 10 [with walls] DIAMOND_SWORD [world,1.0,64.0,2.0,0.0,0.0] 1 1",
                String.join(" ", keep.getCreator(), "" + keep.getMinPlayers(), "" + keep.getMaxPlayers(), "" + keep.getDescription(), "" + keep.getIcon().getType(),
                        "" + keep.getSpawns(Team.Human), "" + keep.getSpawns(Team.Infected).size(), "" + keep.getSpawns(Team.Global).size()));
    }

    @Test
    void mistakesChangeNothing() throws Exception {
        lobby();
        // Snapshots Main.yml so the final check can prove that no failed command rewrote it.
        String before = Files.readString(file("Lobbys/Main.yml").toPath());
        String c = "Steve /McInfected ";
        // Commands missing an argument answer with their usage text.
        fails("Use /McInfected ", c + "CreateLobby", c + "CreateArena Main", c + "SetSpawn Main Town", c + "Arenas");
        // Unknown lobbies are refused on every route, including a menu keyword such as CreateLobby
        // followed by more words, which is read as a lobby name, and the BSetup Lobbies route.
        fails("There is no such lobby.", c + "Arenas Nope", c + "CreateArena Nope X", c + "SetSpawn Nope Town Human", c + "setupnf Lobby Nope",
                c + "setupnf Lobby CreateLobby Leave", c + "BSetup Lobbies CreateLobby");
        fails("There is no such arena.", c + "SetSpawn Main Nope Human", c + "setupnf Lobby Main Arenas Nope", c + "BSetup Lobbies Main Arenas CreateArena");
        fails("A lobby of that name exists.", c + "CreateLobby main");
        // Names containing "/" or "." are refused before any file is made; the file count at the
        // end confirms it.
        fails("A name is one word of letters, digits and _.", c + "CreateLobby ../Evil", c + "CreateArena Main Old.Town");
        fails("An arena of that name exists.", c + "CreateArena Main town");
        fails("The team is Global, Human or Infected.", c + "SetSpawn Main Town Zombie");
        // Setup and SetSpawn refuse the console even with valid arguments.
        fails("Only players can do that.", "console /McInfected Setup", "console /McInfected SetSpawn Main Town Human");
        // Alex was never opped, so each command stops at the permission check.
        fails("You do not have permission for that.", "Alex /McInfected Setup", "Alex /McInfected CreateLobby X", "Alex /McInfected CreateArena Main X",
                "Alex /McInfected SetSpawn Main Town Human");
        assertEquals(before, Files.readString(file("Lobbys/Main.yml").toPath()));
        // Lobbys still holds only Main.yml.
        assertEquals(1, file("Lobbys").list().length);
    }
}
