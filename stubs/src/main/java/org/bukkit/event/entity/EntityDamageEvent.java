// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityDamageEvent extends CancellableEvent {
    public enum DamageCause {
        CONTACT,
        ENTITY_ATTACK,
        PROJECTILE,
        SUFFOCATION,
        FALL,
        FIRE,
        FIRE_TICK,
        MELTING,
        LAVA,
        DROWNING,
        BLOCK_EXPLOSION,
        ENTITY_EXPLOSION,
        VOID,
        LIGHTNING,
        SUICIDE,
        STARVATION,
        POISON,
        MAGIC,
        WITHER,
        FALLING_BLOCK,
        THORNS,
        CUSTOM
    }

    private Entity e;
    private DamageCause c;
    private double d;

    public EntityDamageEvent(Entity e, DamageCause c, double d) {
        this.e = e;
        this.c = c;
        this.d = d;
    }

    public Entity getEntity() {
        return e;
    }

    public DamageCause getCause() {
        return c;
    }

    public double getDamage() {
        return d;
    }

    /**
     * Only stores the value; Bukkit's event also rescales its damage modifiers.
     */
    public void setDamage(double d) {
        this.d = d;
    }
}
