// Stand-in for Bukkit.
package org.bukkit.event.hanging;

import org.bukkit.entity.*;
import org.bukkit.event.CancellableEvent;

public class HangingBreakByEntityEvent extends CancellableEvent {
    private Hanging h;
    private Entity r;

    public HangingBreakByEntityEvent(Hanging h, Entity remover) {
        this.h = h;
        r = remover;
    }

    public Hanging getEntity() {
        return h;
    }

    public Entity getRemover() {
        return r;
    }
}
