// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.menus;

import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.entity.Player;

import java.util.ArrayList;
import java.util.List;

public class Book {
    private final List<Object> lines = new ArrayList<>();

    public void addLine(String line) {
        lines.add(line);
    }

    public void addLine(FancyMessage line) {
        lines.add(line);
    }

    public void addBlankLine() {
        lines.add("");
    }

    public void openFor(Player player) {
        player.sendMessage("[Book]");
        for (Object line : lines) {
            if (line instanceof FancyMessage message) message.send(player);
            else player.sendMessage((String) line);
        }
    }
}
