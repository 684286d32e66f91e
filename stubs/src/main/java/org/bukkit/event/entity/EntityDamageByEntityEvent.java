// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private Entity d;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause c, double damage) {
        super(damagee, c, damage);
        d = damager;
    }

    public Entity getDamager() {
        return d;
    }
}
