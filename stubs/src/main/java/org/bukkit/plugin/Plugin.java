// Stand-in for Bukkit.
package org.bukkit.plugin;

import org.bukkit.Server;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Logger getLogger();

    Server getServer();

    boolean isEnabled();
}
