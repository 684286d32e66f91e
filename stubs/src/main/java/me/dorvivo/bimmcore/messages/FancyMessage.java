// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.messages;

import me.dorvivo.bimmcore.events.message.FancyClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.*;

import java.util.*;

public class FancyMessage {
    private static final Map<Integer, FancyClickEvent> CALLBACKS = new HashMap<>();
    private static int nextId;
    private final List<Part> parts = new ArrayList<>();

    private static class Part {
        String text, tooltip, command;
        boolean suggest;
        int click = -1;
    }

    public FancyMessage(String text) {
        then(text);
    }

    public FancyMessage then(String text) {
        Part part = new Part();
        part.text = text;
        parts.add(part);
        return this;
    }

    public FancyMessage tooltip(String... lines) {
        last().tooltip = String.join(" | ", lines).replace("\n", " ");
        return this;
    }

    public FancyMessage command(String command) {
        return click(command, false);
    }

    public FancyMessage suggest(String command) {
        return click(command, true);
    }

    public FancyMessage onClick(FancyClickEvent event) {
        registerCommand();
        last().click = ++nextId;
        CALLBACKS.put(nextId, event);
        return this;
    }

    public void send(CommandSender sender) {
        StringBuilder sb = new StringBuilder();
        for (Part p : parts) {
            sb.append(p.text);
            if (p.tooltip != null) sb.append(" {").append(p.tooltip).append('}');
            if (p.click >= 0) sb.append(" [/bimmcore click ").append(p.click).append(']');
            else if (p.command != null)
                sb.append(p.suggest ? " [suggest: " : " [").append(p.command).append(']');
        }
        sender.sendMessage(sb.toString());
    }

    private Part last() {
        return parts.get(parts.size() - 1);
    }

    private FancyMessage click(String command, boolean suggest) {
        last().command = command;
        last().suggest = suggest;
        return this;
    }

    private static void registerCommand() {
        CommandMap map = Bukkit.getServer().getCommandMap();
        if (map.getCommand("bimmcore") != null) return;
        map.register(
                "bimmcore",
                new Command("bimmcore") {
                    @Override
                    public boolean execute(CommandSender sender, String label, String[] args) {
                        FancyClickEvent event = null;
                        if (args.length == 2 && args[0].equalsIgnoreCase("click")) {
                            try {
                                event = CALLBACKS.get(Integer.parseInt(args[1]));
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        if (event == null) {
                            sender.sendMessage("This click is no longer valid.");
                            return false;
                        }
                        event.onClick();
                        return true;
                    }
                });
    }
}
