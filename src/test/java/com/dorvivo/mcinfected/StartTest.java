/*
 * Tests the plug-in's start-up through the host: enabling writes its default YAML files and prints
 * the console banner, a restart moves old keys in Messages.yml to new ones, and typed commands
 * reach their handler with case-insensitive names, the /inf alias and help that depends on
 * permission. stop() and restart() bracket the file edit so the plug-in loads the hand-written
 * file.
 */
package com.dorvivo.mcinfected;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends HostTest {

    @Test
    void enableWritesTheFiles() {
        assertTrue(file("config.yml").exists() && file("Messages.yml").exists() && file("Kits.yml").exists());
        assertTrue(out.contains("[CONSOLE] ----- McInfected -----"));
    }

    @Test
    void oldMessageKeysAreMoved() throws Exception {
        // The plug-in is stopped before the file is replaced so the restart below loads this text.
        stop();
        // The old layout uses Sword, Potion and Bow and misspells Unknown; after the restart Sword
        // becomes Melee, Potion Explosion and Bow Projectile, each keeping its value.
        Files.write(file("Messages.yml").toPath(), ("Death Messages:\n  Human: {Sword: hs, Potion: hp, Bow: hb}\n  Infected: {Sword: is, Potion: ip, Bow: ib}\n"
                + "Error:\n  Command: {Unkown: old}\n").getBytes(StandardCharsets.UTF_8));
        restart();
        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file("Messages.yml"));
        assertEquals("hs", messages.getString("Death Messages.Human.Melee"));
        assertEquals("ip", messages.getString("Death Messages.Infected.Explosion"));
        assertEquals("ib", messages.getString("Death Messages.Infected.Projectile"));
        assertEquals("old", messages.getString("Error.Command.Unknown"));
        // The old keys are removed, not left beside the new ones.
        assertNull(messages.get("Death Messages.Human.Sword"));
        assertNull(messages.get("Error.Command.Unkown"));
        // Keys absent from the written file, such as Self, are filled from the defaults.
        assertEquals("&f&l<unknown>    &a<killed>&7", messages.getString("Death Messages.Human.Self"));
        assertTrue(out.contains("[CONSOLE] Updated Message keys "));
    }

    @Test
    void commandsAreDispatched() {
        String header = run("console /McInfected");
        assertTrue(header.contains("Author: PluginAuthor") && header.contains("Version: 5.1.2") && header.contains("For Help type: /McInfected Help"));
        assertTrue(run("Steve /McInfected Nope").contains("[Steve] [Infected] Unknown command, see /McInfected Help"));
        // Lower-case "lobbies" reaches the Lobbys listing.
        assertTrue(run("Steve /McInfected lobbies").contains("[Steve] ----- McInfected Lobbys -----"));
        // /inf leads to the same Setup command and its permission check.
        assertTrue(run("Steve /inf Setup").contains("[Steve] [Infected] You do not have permission for that."));
        String help = run("Steve /McInfected Help");
        assertTrue(help.contains("/McInfected Join [Lobby]"));
        // Help hides Setup until the player is op.
        assertFalse(help.contains("/McInfected Setup"));
        assertTrue(run("Steve op", "Steve /McInfected Help").contains("/McInfected Setup"));
    }
}
