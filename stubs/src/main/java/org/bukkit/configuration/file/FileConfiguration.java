// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import org.bukkit.configuration.Configuration;

import java.io.*;
import java.nio.file.Files;

/**
 * Here, load reports bad content as an IOException. Bukkit throws InvalidConfigurationException
 * for it.
 */
public abstract class FileConfiguration extends Configuration {
    public void save(File f) throws IOException {
        f.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(f.toPath(), saveToString());
    }

    public void load(File f) throws IOException {
        try {
            loadFromString(Files.readString(f.toPath()));
        } catch (RuntimeException e) {
            throw new IOException("Cannot load " + f + ": " + e.getMessage(), e);
        }
    }

    public abstract String saveToString();

    public abstract void loadFromString(String s);
}
