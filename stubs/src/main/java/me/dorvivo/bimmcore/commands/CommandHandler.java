// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.commands;

import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.command.*;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.ArrayList;
import java.util.List;

public class CommandHandler implements CommandExecutor {
    private final FancyMessage header;
    private final String unknown;
    private final List<SubCommand> subCommands = new ArrayList<>();

    public CommandHandler(JavaPlugin plugin, String name, FancyMessage header, String unknown) {
        this.header = header;
        this.unknown = unknown;
        PluginCommand command = plugin.getCommand(name);
        if (command == null)
            throw new IllegalArgumentException("Command " + name + " is not in plugin.yml");
        command.setExecutor(this);
    }

    public void registerSubCommand(SubCommand subCommand) {
        subCommands.add(subCommand);
    }

    public List<SubCommand> getSubCommands() {
        return subCommands;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            header.send(sender);
            return true;
        }
        for (SubCommand sub : subCommands) {
            if (sub.getName().equalsIgnoreCase(args[0])
                    || sub.getAliases().stream().anyMatch(args[0]::equalsIgnoreCase)) {
                sub.execute(sender, args);
                return true;
            }
        }
        sender.sendMessage(unknown);
        return true;
    }
}
