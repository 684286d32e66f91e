/*
 * Drives the BSetup chat menus as Steve and checks that they change lobbies, arenas and kits, and
 * that the changes survive a restart through the saved files. p reads a compact step language: a
 * step can run a command, assert on the last menu page, or click an entry by finding its text on
 * the page and running the command shown in brackets after it. kitsYml loads Kits.yml into page,
 * so the same assertion steps can check the file itself.
 */
package com.dorvivo.mcinfected;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorvivo.mcinfected.Kits.Kit;

import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class KitBSetupTest extends HostTest {

    /**
     * Holds the last output with more than one line, which is the last menu shown. One-line
     * replies such as prompts and confirmations leave it as it was.
     */
    String page = "";

    // Steve's lines; "/x": /McInfected BSetup x; "@a|b": click the part after a, then b; "=x", "!x": page has x, has not
    void p(String... steps) {
        for (String s : steps) {
            // The search position starts again at 0 for each step.
            int i = 0;
            if (s.matches("(?s)[=!].*")) {
                // page is passed as the assertion message, so a failure shows the whole menu.
                assertEquals(s.startsWith("="), page.contains(s.substring(1)), page);
                continue;
            }
            if (s.startsWith("@")) {
                // Each label is searched after the match before it, so "a|b" finds b after a. A
                // missing label makes i -1, and the next search starts from 0, because indexOf
                // treats a negative start that way.
                for (String label : s.substring(1).split("\\|"))
                    i = page.indexOf(label, i);
                // If the last label is missing, the search for " [/" starts past the end and finds
                // nothing, so the substring below throws and the test fails.
                i = page.indexOf(" [/", i < 0 ? page.length() : i);
                // Skipping the two characters " [" keeps the command up to "]". For example,
                // "Survivor {Edit} [/McInfected BSetup Kits Survivor]" gives "/McInfected BSetup
                // Kits Survivor".
                s = page.substring(i + 2, page.indexOf(']', i));
            } else if (s.startsWith("/"))
                s = "/McInfected BSetup " + s.substring(1);
            // tick lines go straight to the host; every other line is run as Steve.
            String out = run(s.startsWith("tick") ? s : "Steve " + s);
            page = out.contains("\n") ? out : page;
        }
    }

    String kitsYml() throws Exception {
        // Loads Kits.yml into page, so the "=" and "!" checks read the file.
        return page = Files.readString(file("Kits.yml").toPath());
    }

    @Test
    void lobbiesMenu() {
        lobby();
        // "say Spare" answers the name prompt that Create new Lobby shows.
        p("/", "=Manage Kits", "=<- Back {Go back} [/McInfected]", "@Manage Lobbies", "@Create new Lobby", "say Spare", "=Spare {", "=[/McInfected BSetup]");
        p("@Main", "tp 5 64 5", "@Leave Location", "=Leave Location: | world, 5.0, 64.0, 5.0", "=[/McInfected BSetup Lobbies]");
        p("@Lobby Location|[TP]", "tick 2", "@Leave Location", "=Leave Location: | world, 0.0, 70.0, 0.0");
        // NO keeps the lobby loaded; YES unloads it from the menu. Spare is then deleted.
        p("@Rename Lobby", "say Hub", "@Unload Lobby", "@NO", "=Managing Hub", "@Unload Lobby", "@YES", "=Managing Lobbies", "/Lobbies Spare", "@Delete Lobby", "@YES");
        p("=Managing Lobbies", "!Hub", "!Spare");
        restart();
        // After the restart Hub is back, because unloading keeps its file, while the deleted Spare
        // stays gone.
        p("op", "/Lobbies", "=Hub {", "!Spare");
    }

    @Test
    void arenasMenu() {
        lobby();
        p("/Lobbies Main", "@Manage Arenas", "@Create new Arena", "say Add", "=Town {Edit Town}", "=Add {Edit Add This lobby isn't", "=[/McInfected BSetup Lobbies Main]");
        p("@Add {", "=Arenas Add human]", "=Add description]", "@Human Spawns", "tp 3 64 4", "@Add new spawn", "tp 9 64 9", "@[TP]", "tick 2", "@Add new spawn");
        p("=3.0, 64.0,4.0 {", "!9.0", "@3.0", "=3.0", "@3.0", "!3.0", "=[/McInfected BSetup Lobbies Main Arenas Add]");
        p("@<- Back", "@Description", "@Add new line", "say Dark", "=[Show All] {Dark}", "@Dark..", "!Dark");
        p("@<- Back", "hold DIAMOND", "@Icon", "@Creator", "say Bea", "@Max Players", "say 10", "@Min Players", "say 4");
        p("=Icon: | DIAMOND:0:1", "=Creator: | Bea", "=Max Players: | 10", "=Min Players: | 4");
        p("@Rename Arena", "say Cave", "@Delete Arena", "@YES", "/Lobbies Main Arenas Farm", "@Unload Arena", "@YES", "=Town {", "!Farm", "!Cave");
        restart();
        p("op", "/Lobbies Main Arenas", "=Farm {", "!Cave");
    }

    @Test
    void kitsMenu() {
        p("op", "/Kits", "=Human Kits\n[Steve] Survivor {", "=Infected Kits\n[Steve] Zombie {", "=[/McInfected BSetup]", "@Survivor", "=[/McInfected BSetup Kits]", "=Survivor inventory]");
        // The lookahead splits before each capitalised word, giving pairs such as "Icon BOW" and
        // "Helmet GOLD_HELMET".
        for (String part : "Icon BOW Helmet GOLD_HELMET Chestplate GOLD_CHESTPLATE Leggings GOLD_LEGGINGS Boots GOLD_BOOTS".split(" (?=[A-Z][a-z])")) {
            String[] w = part.split(" ");
            // Steve holds the item and clicks the entry, and the page must then show it as
            // MATERIAL:0:1.
            p("hold " + w[1], "@" + w[0], "=: | " + w[1] + ":0:1 | Click to change the " + w[0].toLowerCase());
        }
        p("@Inventory", "hold SNOW_BALL 8", "@Add new item", "@BOW", "=SNOW_BALL:0:8..", "!BOW", "=[/McInfected BSetup Kits Survivor]");
        p("@<- Back", "@Description", "@Add new line", "say Fast", "@&7A sword", "=[Show All] {Fast }", "!sword");
    }

    @Test
    void kitPrompts() throws Exception {
        p("op", "/Kits", "@Create new Kit", "say Add infected", "=Zombie]\n[Steve] Add {");
        p("/Kits Add", "@Rename Kit", "say Plus", "=Managing Plus");
        // Two streaks are added at 3 kills, then the DIAMOND one is clicked to remove it.
        p("@Killstreaks", "@Add new streak", "say 3 DIAMOND_SWORD", "@Add new streak", "say 3 BOW");
        p("=3.\n[Steve] DIAMOND_SWORD:0..", "=BOW:0:1..", "@DIAMOND", "!DIAMOND");
        for (String effects : new String[] {"Potion", "Transfer"})
            p("@<- Back", "@" + effects + " Effects", "@Add new Potion", "say speed:600:1", "=SPEED:600:1..", "@SPEED", "!SPEED");
        kitsYml();
        // Renaming the kit renamed its key in Kits.yml.
        p("=\nPlus:", "!\nAdd:");
    }

    @Test
    void kitSaveAndLoad() throws Exception {
        Kit kit = McInfected.getKitManager().getKit("Zombie");
        kit.setIcon(new ItemStack(Material.BONE));
        kit.setBoots(new ItemStack(Material.IRON_BOOTS, 1, (short) 3));
        kit.getInventory().add(new ItemStack(Material.EGG, 5));
        kit.getDescription().add("Two");
        kit.getKillStreaks().put(4, Arrays.asList("TNT:0:1", "BOW:0:1"));
        kit.getPotions().add(new PotionEffect(PotionEffectType.JUMP, 99, 2));
        kit.setName("Ghoul");
        String saved = kitsYml();
        restart();
        // Saving again after the restart must give the same file, so what is saved loads back
        // unchanged.
        McInfected.getKitManager().getKit("Ghoul").save();
        assertEquals(saved, kitsYml());
        p("=Ghoul:\n  Team: Infected\n  Icon: BONE:0:1", "!Zombie", "=SKULL_ITEM:2:1\n  Chestplate: NONE\n  Leggings: NONE\n  Boots: IRON_BOOTS:3:1\n  Kill Streaks:\n    '4':\n    - TNT:0:1\n    - BOW", "=EGG:0:5", "=- Two", "=- JUMP:99:2\n  Transfer Potions:\n  - SLOW");
    }

    @Test
    void unloadAgainstDelete() {
        p("op", "/Kits Survivor", "@Unload Kit", "@YES", "/Kits Zombie", "@Delete Kit", "@NO", "=Managing Zombie", "@Delete Kit", "@YES", "!Survivor", "!Zombie");
        restart();
        p("op", "/Kits", "=Survivor {", "!Zombie");
        // A kit made again under the unloaded kit's name starts with an empty inventory.
        p("@Survivor {", "@Unload Kit", "@YES", "@Create new Kit", "say Survivor Infected", "@Survivor {", "@Inventory", "!IRON", "=Add new item");
    }

    @Test
    void mistakesChangeNothing() {
        p("op", "/Kits Nope", "=There is no such kit.", "/Lobbies Nope", "=There is no such lobby.");
        p("/Kits Survivor pEffects", "@Add new Potion", "say FLYING:600:1", "=That is not a potion effect", "=Type the effect", "say JUMP");
        p("/Kits Survivor killstreaks", "@Add new streak", "say three BOW", "=That is not a number.", "say 4 BOW");
        p("/Kits", "@Create new Kit", "say zombie Human", "=A kit of that name exists.", "say Ninja Global", "=A kit is for the Human");
        p("say Ninja Human", "/Kits Ninja", "@Rename Kit", "say survivor", "=A kit of that name exists.");
        p("/Kits", "=Ninja {", "!zombie");
        Kit kit = McInfected.getKitManager().getKit("Survivor");
        // The string pins the whole kill-streak map and potion list, so an entry left by a
        // rejected input would show here.
        assertEquals("{3=[GOLDEN_APPLE:0:1], 4=[BOW:0:1]}[JUMP:2147483647t-x0]", "" + kit.getKillStreaks() + kit.getPotions());
    }
}
