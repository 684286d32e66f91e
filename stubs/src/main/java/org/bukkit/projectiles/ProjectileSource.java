// Stand-in for Bukkit.
package org.bukkit.projectiles;

/**
 * Declares no methods, while Bukkit's interface has launchProjectile.
 */
public interface ProjectileSource {}
