// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class FileManager {
    private final JavaPlugin plugin;
    private final Map<String, Config> configs = new HashMap<>();

    public FileManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public Config getConfig(String path) {
        return configs.computeIfAbsent(path, p -> new Config(p));
    }

    public void reloadAll() {
        for (Config config : configs.values()) config.reload();
    }

    public class Config {
        private final String path;
        private final File file;
        private FileConfiguration config;
        private Configuration defaults;
        private boolean copy;

        private Config(String path) {
            this.path = path;
            this.file = new File(plugin.getDataFolder(), path);
            reload();
        }

        public FileConfiguration get() {
            return config;
        }

        public Object get(String path) {
            return config.get(path);
        }

        public void set(String path, Object value) {
            config.set(path, value);
        }

        public boolean contains(String path) {
            return config.contains(path);
        }

        public void save() {
            try {
                config.save(file);
            } catch (IOException e) {
                plugin.getLogger().log(Level.SEVERE, "Could not save " + file, e);
            }
        }

        public Config copyDefaults(boolean copy) {
            try (InputStream in = plugin.getResource(path)) {
                if (in != null)
                    defaults =
                            YamlConfiguration.loadConfiguration(
                                    new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                plugin.getLogger().log(Level.WARNING, "Could not read the default " + path, e);
            }
            this.copy = copy;
            applyDefaults();
            return this;
        }

        public void saveDefaultConfig() {
            if (!file.exists()) {
                plugin.saveResource(path, false);
                reload();
            }
        }

        public boolean fileExists() {
            return file.exists();
        }

        public void removeFile() {
            file.delete();
            reload();
        }

        public void reload() {
            config = YamlConfiguration.loadConfiguration(file);
            applyDefaults();
        }

        private void applyDefaults() {
            if (defaults != null) config.setDefaults(defaults);
            config.options().copyDefaults(copy);
        }
    }
}
