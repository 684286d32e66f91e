// Stand-in for mcMMO's McMMOPlayerXpGainEvent (own code, only what the plug-in uses).
package com.gmail.nossr50.events.experience;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class McMMOPlayerXpGainEvent extends Event implements Cancellable {
    private Player p;
    private String s;
    private float x;
    private boolean c;

    public McMMOPlayerXpGainEvent(Player p, String skill, float xpGained) {
        this.p = p;
        s = skill;
        x = xpGained;
    }

    public Player getPlayer() {
        return p;
    }

    public String getSkill() {
        return s;
    }

    public float getXpGained() {
        return x;
    }

    public void setXpGained(float x) {
        this.x = x;
    }

    public boolean isCancelled() {
        return c;
    }

    public void setCancelled(boolean c) {
        this.c = c;
    }
}
