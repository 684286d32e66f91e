/*
 * Sorts Bukkit damage causes into the four kinds the death messages use.
 */
package com.dorvivo.mcinfected.Listeners;

import org.bukkit.event.entity.EntityDamageEvent;

public class DamageInfo {

    public enum DamageType {
        Melee, Projectile, Explosion, Other
    }

    /**
     * Block and entity explosions both count as Explosion; any other cause, such as a fall,
     * becomes Other, which IPlayer.die reports as Self.
     */
    public static DamageType getDamageType(EntityDamageEvent.DamageCause cause) {
        switch (cause) {
            case ENTITY_ATTACK:
                return DamageType.Melee;
            case PROJECTILE:
                return DamageType.Projectile;
            case BLOCK_EXPLOSION:
            case ENTITY_EXPLOSION:
                return DamageType.Explosion;
            default:
                return DamageType.Other;
        }
    }
}
