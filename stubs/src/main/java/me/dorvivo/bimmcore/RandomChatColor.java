// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore;

import org.bukkit.ChatColor;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class RandomChatColor {
    private static final List<ChatColor> COLORS =
            Arrays.stream(ChatColor.values()).filter(ChatColor::isColor).toList();

    public static ChatColor getColor() {
        return COLORS.get(ThreadLocalRandom.current().nextInt(COLORS.size()));
    }
}
