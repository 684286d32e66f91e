// Stand-in server console: runs the plug-in named by plugin.yml on the Bukkit stand-in.
package host;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.*;

import java.io.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.logging.Logger;

public class ExampleHost {
    private static final String USAGE =
            "Usage: <name> /<cmd> | say <text> | op | tp x y z | hold <MATERIAL> [n] | hit <name>"
                + " [damage] | sneak | unsneak | sign x y z l1|l2|l3|l4 | use [x y z] | break x y z"
                + " | look | quit; tick [n]; console /<cmd>; stop";

    private static class Usage extends RuntimeException {}

    private Server s;
    private JavaPlugin pl;

    public ExampleHost(File folder, Consumer<String> out, String... plugins) {
        Bukkit.setServer(s = new Server(out));
        for (String n : plugins)
            s.getPluginManager().addPlugin(stub(n, new File(folder, "plugins/" + n)));
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try (InputStream in = cl.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("No plugin.yml on the class path");
            PluginDescriptionFile d = new PluginDescriptionFile(in);
            pl =
                    (JavaPlugin)
                            Class.forName(d.getMain(), true, cl)
                                    .getDeclaredConstructor()
                                    .newInstance();
            pl.init(s, d, new File(folder, "plugins/" + d.getName()));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in", e);
        }
        s.getPluginManager().addPlugin(pl);
        pl.onLoad();
        pl.setEnabled(true);
    }

    private Plugin stub(String n, File dir) {
        PluginDescriptionFile d =
                new PluginDescriptionFile(
                        new ByteArrayInputStream(
                                ("name: " + n + "\nversion: '1.0'\nmain: none").getBytes()));
        return new Plugin() {
            public String getName() {
                return n;
            }

            public PluginDescriptionFile getDescription() {
                return d;
            }

            public File getDataFolder() {
                return dir;
            }

            public Logger getLogger() {
                return s.getLogger();
            }

            public Server getServer() {
                return s;
            }

            public boolean isEnabled() {
                return true;
            }
        };
    }

    public Server server() {
        return s;
    }

    public JavaPlugin plugin() {
        return pl;
    }

    public Player player(String name) {
        return s.join(name);
    }

    public void stop() {
        s.getPluginManager().disablePlugin(pl);
    }

    private boolean call(Event e) {
        s.getPluginManager().callEvent(e);
        return !(e instanceof Cancellable c && c.isCancelled());
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new Usage();
        return w[i];
    }

    private static double num(String[] w, int i) {
        try {
            return Double.parseDouble(arg(w, i));
        } catch (NumberFormatException e) {
            throw new Usage();
        }
    }

    private static String item(ItemStack i) {
        return i == null
                ? "-"
                : i.getType()
                        + (i.getAmount() == 1 ? "" : " x" + i.getAmount())
                        + (i.getDurability() == 0 ? "" : ":" + i.getDurability());
    }

    public void line(String line) {
        s.print("> " + line);
        String[] w = line.trim().split(" +");
        if (w[0].isEmpty() || w[0].startsWith("#")) return;
        String rest = line.trim().substring(w[0].length()).trim();
        try {
            if (w[0].equals("stop")) stop();
            else if (w[0].equals("tick"))
                for (int n = w.length > 1 ? (int) num(w, 1) : 1; n > 0; n--) s.tick();
            else if (w[0].equals("console")) {
                if (!arg(w, 1).startsWith("/")) throw new Usage();
                s.dispatchCommand(s.getConsoleSender(), rest.substring(1).replaceAll(" +", " "));
            } else act(player(w[0]), arg(w, 1), w, rest);
        } catch (Usage u) {
            s.print(USAGE);
        }
    }

    private void act(Player p, String verb, String[] w, String rest) {
        World wd = p.getWorld();
        if (verb.startsWith("/")) {
            PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, rest);
            if (call(e))
                p.performCommand(e.getMessage().replaceFirst("^/", "").replaceAll(" +", " "));
            return;
        }
        switch (verb) {
            case "say" -> p.chat(rest.substring(3).trim());
            case "op" -> p.setOp(true);
            case "tp" -> p.teleport(new Location(wd, num(w, 2), num(w, 3), num(w, 4)));
            case "hold" -> {
                Material m = Material.matchMaterial(arg(w, 2));
                if (m == null) throw new Usage();
                p.setItemInHand(new ItemStack(m, w.length > 3 ? (int) num(w, 3) : 1));
            }
            case "hit" -> {
                Player v = player(arg(w, 2));
                EntityDamageByEntityEvent e =
                        new EntityDamageByEntityEvent(
                                p,
                                v,
                                EntityDamageEvent.DamageCause.ENTITY_ATTACK,
                                w.length > 3 ? num(w, 3) : 5);
                if (!call(e)) return;
                double h = v.getHealth() - e.getDamage();
                if (h > 0) v.setHealth(Math.min(h, v.getMaxHealth()));
                else {
                    // At zero health the player is only healed to full and sent to the world
                    // spawn; no death or respawn event is called, unlike a Bukkit server, which
                    // fires PlayerDeathEvent.
                    s.print("[" + v.getName() + "] You died");
                    v.setHealth(v.getMaxHealth());
                    v.teleport(wd.getSpawnLocation());
                }
            }
            case "sneak", "unsneak" -> {
                boolean b = verb.equals("sneak");
                if (call(new PlayerToggleSneakEvent(p, b))) p.setSneaking(b);
            }
            case "sign" -> {
                Block b = wd.getBlockAt((int) num(w, 2), (int) num(w, 3), (int) num(w, 4));
                String[] l = Arrays.copyOf(arg(rest.split(" +", 5), 4).split("\\|", -1), 4);
                for (int i = 0; i < 4; i++) if (l[i] == null) l[i] = "";
                // The sign post appears without a BlockPlaceEvent, whereas on a Bukkit server
                // placing a sign fires BlockPlaceEvent before SignChangeEvent.
                b.setType(Material.SIGN_POST);
                SignChangeEvent e = new SignChangeEvent(b, p, l);
                if (call(e)) {
                    Sign st = (Sign) b.getState();
                    for (int i = 0; i < 4; i++) st.setLine(i, e.getLine(i));
                    st.update();
                } else b.setType(Material.AIR);
            }
            case "use" -> {
                ItemStack hand = p.getItemInHand();
                Material m = hand.getType();
                Block b =
                        w.length > 2
                                ? wd.getBlockAt((int) num(w, 2), (int) num(w, 3), (int) num(w, 4))
                                : null;
                if (!call(
                                new PlayerInteractEvent(
                                        p,
                                        b == null
                                                ? Action.RIGHT_CLICK_AIR
                                                : Action.RIGHT_CLICK_BLOCK,
                                        m == Material.AIR ? null : hand,
                                        b))
                        || b == null
                        || m == Material.AIR
                        || !m.isBlock()) return;
                // The block always goes on top of the clicked block whatever face was clicked,
                // unlike Bukkit, which places against the clicked face; the held stack also keeps
                // its amount, where Bukkit uses one up in survival mode.
                Block up = wd.getBlockAt(b.getX(), b.getY() + 1, b.getZ());
                BlockState old = up.getState();
                up.setType(m);
                if (!call(new BlockPlaceEvent(up, old, b, hand, p, true))) old.update();
            }
            case "break" -> {
                Block b = wd.getBlockAt((int) num(w, 2), (int) num(w, 3), (int) num(w, 4));
                if (call(new BlockBreakEvent(b, p))) b.setType(Material.AIR);
            }
            case "look" -> look(p);
            case "quit" -> s.quit(p);
            default -> throw new Usage();
        }
    }

    private void look(Player p) {
        List<String> out = new ArrayList<>();
        Scoreboard sb = p.getScoreboard();
        Objective o = sb.getObjective(DisplaySlot.SIDEBAR);
        if (o == null) out.add("sidebar: none");
        else {
            out.add("sidebar: " + ChatColor.stripColor(o.getDisplayName()));
            sb.getEntries().stream()
                    .map(o::getScore)
                    .filter(Score::isScoreSet)
                    .sorted(Comparator.comparingInt(Score::getScore).reversed())
                    .forEach(
                            sc ->
                                    out.add(
                                            "  "
                                                    + ChatColor.stripColor(sc.getEntry())
                                                    + " = "
                                                    + sc.getScore()));
        }
        out.add("name: " + p.getDisplayName().replace('§', '&'));
        out.add("health: " + p.getHealth() + "/" + p.getMaxHealth() + ", food: " + p.getFoodLevel() + ", level: " + p.getLevel() + ", mode: " + p.getGameMode());
        out.add("hand: " + item(p.getItemInHand()));
        StringJoiner inv = new StringJoiner(", ");
        ItemStack[] c = p.getInventory().getContents();
        for (int i = 0; i < c.length; i++) if (c[i] != null) inv.add(i + "=" + item(c[i]));
        out.add("inventory: " + inv);
        PlayerInventory pi = p.getInventory();
        out.add(
                "armour: "
                        + item(pi.getHelmet())
                        + ", "
                        + item(pi.getChestplate())
                        + ", "
                        + item(pi.getLeggings())
                        + ", "
                        + item(pi.getBoots()));
        out.add("effects: " + p.getActivePotionEffects());
        for (String l : out) s.print("[" + p.getName() + "] " + l);
    }

    public static void main(String[] args) throws IOException {
        String folder = "run";
        String[] plugins = {};
        for (int i = 0; i < args.length; i++)
            if (args[i].equals("--plugins") && i + 1 < args.length) plugins = args[++i].split(",");
            else folder = args[i];
        ExampleHost h = new ExampleHost(new File(folder), System.out::println, plugins);
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        for (String l; (l = r.readLine()) != null; ) {
            try {
                h.line(l);
            } catch (RuntimeException e) {
                System.out.println("[ERROR] " + e);
                e.printStackTrace();
            }
            if (l.trim().equals("stop")) return;
        }
        h.stop();
    }
}
