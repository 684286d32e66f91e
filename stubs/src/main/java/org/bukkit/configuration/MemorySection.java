// Stand-in for Bukkit.
package org.bukkit.configuration;

public class MemorySection extends ConfigurationSection {}
