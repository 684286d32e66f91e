// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.commands;

import java.util.ArrayList;
import java.util.List;
import me.dorvivo.bimmcore.messages.FancyMessage;
import org.bukkit.command.CommandSender;

public abstract class SubCommand {
    private final String name;

    public SubCommand(String name) { this.name = name; }
    public String getName() { return name; }

    public abstract void execute(CommandSender sender, String[] args);

    public List<String> getAliases() { return new ArrayList<>(); }

    public abstract String getCommandExample();

    public abstract FancyMessage getFancyMessage();

    public abstract String getPermission();
}
