/*
 * Prints a header and then each registered subcommand's clickable line, in the order the command
 * handler returns them.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Subcommand that lists the subcommands the sender may use.
 */
public class HelpCommand extends SubCommand {

	public HelpCommand() {
		super("Help");
	}

	public void execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else {
			sender.sendMessage(McInfected.getMessanger().getHeader("McInfected Help"));
			// Each subcommand is filtered by its own permission, so a sender sees only the
			// commands they may run, this one included.
			for (SubCommand subCommand : McInfected.getCHandler().getSubCommands())
				if (sender.hasPermission(subCommand.getPermission()))
					subCommand.getFancyMessage().send(sender);
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Help";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "List the commands", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Help").suggest("/McInfected Help");
	}

	@Override
	public String getPermission() {
		return "McInfected.Help";
	}

}
