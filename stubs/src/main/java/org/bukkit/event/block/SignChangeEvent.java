// Stand-in for Bukkit.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class SignChangeEvent extends CancellableEvent {
    private Block b;
    private Player p;
    private String[] l;

    public SignChangeEvent(Block b, Player p, String[] lines) {
        this.b = b;
        this.p = p;
        l = lines;
    }

    public Block getBlock() {
        return b;
    }

    public Player getPlayer() {
        return p;
    }

    public String getLine(int i) {
        return l[i];
    }

    public void setLine(int i, String s) {
        l[i] = s;
    }

    public String[] getLines() {
        return l;
    }
}
