// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.commands;

import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.command.CommandSender;

import java.util.ArrayList;
import java.util.List;

public abstract class SubCommand {
    private final String name;

    public SubCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute(CommandSender sender, String[] args);

    public List<String> getAliases() {
        return new ArrayList<>();
    }

    public abstract String getCommandExample();

    public abstract FancyMessage getFancyMessage();

    public abstract String getPermission();
}
