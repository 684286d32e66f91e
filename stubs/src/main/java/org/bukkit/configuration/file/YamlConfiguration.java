// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

import java.io.*;
import java.util.*;
import java.util.logging.Level;
import java.util.stream.Collectors;

/**
 * Here, a top level that is not a map throws IllegalArgumentException, where Bukkit throws
 * InvalidConfigurationException. loadConfiguration(Reader) lets parse errors escape, where Bukkit
 * logs them.
 */
public class YamlConfiguration extends FileConfiguration {
    private static Map<String, Object> plain(ConfigurationSection s) {
        Map<String, Object> m = new LinkedHashMap<>();
        s.getValues(false)
                .forEach((k, v) -> m.put(k, v instanceof ConfigurationSection c ? plain(c) : v));
        return m;
    }

    public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String s = new Yaml(o).dump(plain(this));
        return s.equals("{}\n") ? "" : s;
    }

    public void loadFromString(String s) {
        for (String k : getKeys(false)) set(k, null);
        Object o = new Yaml().load(s);
        if (o instanceof Map<?, ?> m) m.forEach((k, v) -> set(String.valueOf(k), v));
        else if (o != null) throw new IllegalArgumentException("Top level is not a Map.");
    }

    public static YamlConfiguration loadConfiguration(File f) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            if (f.exists()) c.load(f);
        } catch (IOException e) {
            if (Bukkit.getServer() != null)
                Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + f, e);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader r) {
        YamlConfiguration c = new YamlConfiguration();
        c.loadFromString(new BufferedReader(r).lines().collect(Collectors.joining("\n")));
        return c;
    }
}
