// Stand-in for Bukkit.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copy;

    public boolean copyDefaults() {
        return copy;
    }

    public ConfigurationOptions copyDefaults(boolean v) {
        copy = v;
        return this;
    }
}
