// Stand-in for CrackShot's WeaponDamageEntityEvent (own code, only what the plug-in uses).
package com.shampaggon.crackshot.events;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class WeaponDamageEntityEvent extends Event implements Cancellable {
    private Player p;
    private Entity v;
    private boolean c;

    public WeaponDamageEntityEvent(Player p, Entity victim) {
        this.p = p;
        v = victim;
    }

    public Player getPlayer() {
        return p;
    }

    public Entity getVictim() {
        return v;
    }

    public boolean isCancelled() {
        return c;
    }

    public void setCancelled(boolean c) {
        this.c = c;
    }
}
