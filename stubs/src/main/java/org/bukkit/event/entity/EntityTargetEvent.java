// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

/**
 * Here, the reason argument is ignored. Bukkit keeps it for getReason.
 */
public class EntityTargetEvent extends CancellableEvent {
    public enum TargetReason {
        CLOSEST_PLAYER,
        TARGET_ATTACKED_ENTITY,
        CUSTOM
    }

    private Entity e, t;

    public EntityTargetEvent(Entity e, Entity t, TargetReason r) {
        this.e = e;
        this.t = t;
    }

    public Entity getEntity() {
        return e;
    }

    public Entity getTarget() {
        return t;
    }
}
