// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;

public class FoodLevelChangeEvent extends CancellableEvent {
    private HumanEntity e;
    private int f;

    public FoodLevelChangeEvent(HumanEntity e, int f) {
        this.e = e;
        this.f = f;
    }

    public HumanEntity getEntity() {
        return e;
    }

    public int getFoodLevel() {
        return f;
    }

    /**
     * Stores any value; Bukkit clamps it to 0 through 20.
     */
    public void setFoodLevel(int f) {
        this.f = f;
    }
}
