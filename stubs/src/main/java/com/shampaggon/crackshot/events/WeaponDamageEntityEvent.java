// Stand-in for CrackShot's WeaponDamageEntityEvent (own code, only what the plug-in uses).
package com.shampaggon.crackshot.events;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class WeaponDamageEntityEvent extends Event implements Cancellable {
    private Player p;
    private Entity v, d;
    private String w;
    private double x;
    private boolean c;

    public WeaponDamageEntityEvent(
            Player p, Entity victim, Entity damager, String weaponTitle, double damage) {
        this.p = p;
        v = victim;
        d = damager;
        w = weaponTitle;
        x = damage;
    }

    public Player getPlayer() {
        return p;
    }

    public Entity getVictim() {
        return v;
    }

    public Entity getDamager() {
        return d;
    }

    public String getWeaponTitle() {
        return w;
    }

    public double getDamage() {
        return x;
    }

    public void setDamage(double x) {
        this.x = x;
    }

    public boolean isCancelled() {
        return c;
    }

    public void setCancelled(boolean c) {
        this.c = c;
    }
}
