// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.*;
import org.bukkit.permissions.Permission;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Here, messages are printed to the server output with the player's name instead of being sent.
 * beginConversation returns false for a second conversation, where Bukkit queues it and returns
 * true. Abandoning a conversation starts no queued one after it.
 */
public class Player extends HumanEntity implements CommandSender, Conversable, ProjectileSource {
    private Server s;
    private String dn;
    private boolean op, sn;
    private int food = 20, lv;
    private Scoreboard sb;
    private Conversation cv;

    public Player(Server s, String name) {
        super(s.getWorlds().get(0).getSpawnLocation(), name);
        this.s = s;
        sb = s.getScoreboardManager().getMainScoreboard();
    }

    public String getDisplayName() {
        return dn == null ? getName() : dn;
    }

    public void setDisplayName(String n) {
        dn = n;
    }

    public void sendMessage(String m) {
        if (m != null)
            for (String l : ChatColor.stripColor(m).split("\n", -1))
                s.print("[" + getName() + "] " + l);
    }

    public void sendRawMessage(String m) {
        sendMessage(m);
    }

    public boolean hasPermission(String name) {
        Permission p = s.getPluginManager().getPermission(name);
        return p == null ? op : p.getDefault().getValue(op);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean v) {
        op = v;
    }

    public boolean performCommand(String line) {
        return s.dispatchCommand(this, line);
    }

    public void chat(String m) {
        m = m.replaceAll(" +", " ");
        if (cv != null) cv.acceptInput(m);
        else s.print("[chat] <" + getName() + "> " + m);
    }

    public boolean isConversing() {
        return cv != null;
    }

    public void acceptConversationInput(String in) {
        if (cv != null) cv.acceptInput(in);
    }

    public boolean beginConversation(Conversation c) {
        if (cv != null) return cv == c;
        (cv = c).begin();
        return true;
    }

    public void abandonConversation(Conversation c) {
        if (cv == c) {
            cv = null;
            c.abandon();
        }
    }

    public int getFoodLevel() {
        return food;
    }

    public void setFoodLevel(int f) {
        food = f;
    }

    public int getLevel() {
        return lv;
    }

    public void setLevel(int l) {
        lv = l;
    }


    public boolean isSneaking() {
        return sn;
    }

    public void setSneaking(boolean v) {
        sn = v;
    }

    public Scoreboard getScoreboard() {
        return sb;
    }

    public void setScoreboard(Scoreboard b) {
        sb = b;
    }
}
