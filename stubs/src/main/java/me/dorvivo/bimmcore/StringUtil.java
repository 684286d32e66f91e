// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore;

import org.bukkit.ChatColor;

import java.util.Arrays;

public class StringUtil {
    public static String combineArgs(String[] args, int from, int to, boolean color) {
        from = Math.max(from, 0);
        to = Math.min(to, args.length - 1);
        if (to < from) return "";
        String text = String.join(" ", Arrays.copyOfRange(args, from, to + 1));
        return color ? addColor(text) : text;
    }

    public static String addColor(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String getPropercase(String text) {
        return text == null || text.isEmpty()
                ? text
                : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
}
