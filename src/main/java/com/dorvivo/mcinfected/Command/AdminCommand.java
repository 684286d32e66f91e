/*
 * Runs the admin reload subcommand after checking the permission and that the second word is
 * "Reload" in any case; any other form gets a usage message.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * "Admin Reload" sends the players in games back, reloads the files and managers and shows the
 * emptied lobbies on their signs.
 */
public class AdminCommand extends SubCommand {

	public AdminCommand() {
		super("Admin");
	}

	public void execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (args.length < 2 || !args[1].equalsIgnoreCase("Reload"))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Missing_Arguments, new Messanger.Variable("<usage>", "/McInfected Admin Reload"));
		else {
			// unload comes before reload so running games are torn down before the files and
			// managers are read again.
			McInfected.unload();
			McInfected.reload();
			// Done after the reload so each sign is drawn from the lobbies as they stand once
			// reloaded.
			for (Lobby lobby : McInfected.getLobbyManager().getLobbys())
				McInfected.lobbySignsListener.update(lobby);
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Setup__Reloaded);
		}
	}

	@Override
	public String getCommandExample() {
		// The one-line usage shown in help lists.
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Admin " + ChatColor.GRAY + "Reload";
	}

	@Override
	public FancyMessage getFancyMessage() {
		// Hovering shows the tooltip lines, and clicking puts the full command into the chat box.
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Reload McInfected", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Admin Reload").suggest("/McInfected Admin Reload");
	}

	@Override
	public String getPermission() {
		return "McInfected.Admin";
	}

}
