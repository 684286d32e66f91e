// Stand-in for Bukkit.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;

public abstract class JavaPlugin implements Plugin {
    private Server s;
    private PluginDescriptionFile d;
    private File dir;
    private Logger log;
    private boolean on;
    private Map<String, PluginCommand> cmds = new HashMap<>();

    public void init(Server s, PluginDescriptionFile d, File dataFolder) {
        this.s = s;
        this.d = d;
        dir = dataFolder;
        (log = new Logger(d.getName(), null) {}).setParent(s.getLogger());
        d.getCommands()
                .forEach(
                        (n, o) -> {
                            PluginCommand c = new PluginCommand(n, this);
                            Object a = o.get("aliases");
                            if (a != null)
                                c.setAliases(
                                        a instanceof List<?> l
                                                ? l.stream().map(String::valueOf).toList()
                                                : List.of(a.toString()));
                            cmds.put(n.toLowerCase(), c);
                            s.getCommandMap().register(d.getName(), c);
                        });
        for (Permission p : d.getPermissions()) s.getPluginManager().addPermission(p);
    }

    public void onLoad() {}

    public void onEnable() {}

    public void onDisable() {}

    public void setEnabled(boolean e) {
        if (on == e) return;
        if (on = e) onEnable();
        else onDisable();
    }

    public boolean isEnabled() {
        return on;
    }

    public File getDataFolder() {
        return dir;
    }

    public PluginDescriptionFile getDescription() {
        return d;
    }

    public Server getServer() {
        return s;
    }

    public Logger getLogger() {
        return log;
    }

    public String getName() {
        return d.getName();
    }

    public PluginCommand getCommand(String name) {
        // Only primary names are keyed, so an alias gives null, while Bukkit also finds the
        // command by its alias.
        return cmds.get(name.toLowerCase());
    }

    public InputStream getResource(String name) {
        // A null name is not checked here, while Bukkit throws IllegalArgumentException for it.
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public void saveResource(String path, boolean replace) {
        InputStream in = getResource(path = path.replace('\\', '/'));
        if (in == null)
            throw new IllegalArgumentException(
                    "The embedded resource '" + path + "' cannot be found");
        File f = new File(dir, path);
        try (in) {
            if (f.exists() && !replace)
                log.warning("Could not save " + f + " because it already exists.");
            else {
                f.getAbsoluteFile().getParentFile().mkdirs();
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException x) {
            log.log(Level.SEVERE, "Could not save " + f, x);
        }
    }
}
