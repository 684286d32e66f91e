// Stand-in for Bukkit.
package org.bukkit.configuration;

public class Configuration extends MemorySection {
    private Configuration defaults;
    private ConfigurationOptions options = new ConfigurationOptions();

    public Configuration() {
        root = this;
    }

    /**
     * Accepts null, unlike Bukkit, which rejects null defaults.
     */
    public void setDefaults(Configuration d) {
        defaults = d;
    }

    public Configuration getDefaults() {
        return defaults;
    }

    public ConfigurationOptions options() {
        return options;
    }
}
