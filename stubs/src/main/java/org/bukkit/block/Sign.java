// Stand-in for Bukkit.
package org.bukkit.block;

/**
 * Here, update always returns true. Bukkit returns false without force when the block's type has
 * changed.
 */
public class Sign extends BlockState {
    private String[] lines;

    Sign(Block b) {
        super(b);
        lines = b.lines.clone();
    }

    public String getLine(int i) {
        return lines[i];
    }

    public void setLine(int i, String s) {
        lines[i] = s;
    }

    public String[] getLines() {
        return lines;
    }

    public boolean update() {
        super.update();
        b.lines = lines.clone();
        return true;
    }
}
