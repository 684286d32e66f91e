/*
 * Creates a lobby from a name once the permission is held, a name was given and
 * SetupPrompt.checkName accepts it.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;
import com.dorvivo.mcinfected.Prompts.SetupPrompt;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CreateLobbyCommand extends SubCommand {

	public CreateLobbyCommand() {
		super("CreateLobby");
	}

	public void execute(CommandSender sender, String[] args) {
		// Computed before the checks, but only when a name exists; checkName gets any lobby
		// already known by that name, and a null result means creation may go ahead.
		Messanger.Messages error = args.length < 2 ? null : SetupPrompt.checkName(args[1], McInfected.getLobbyManager().getLobby(args[1]), Messanger.Messages.Error__Lobby__Exists);
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (args.length < 2)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Missing_Arguments, new Messanger.Variable("<usage>", "/McInfected CreateLobby <Name>"));
		else if (error != null)
			McInfected.getMessanger().send(sender, true, error);
		else {
			// The confirmation uses the name exactly as typed.
			McInfected.getLobbyManager().createLobby(args[1]);
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Setup__Lobby_Created, new Messanger.Variable("<lobby>", args[1]));
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "CreateLobby " + ChatColor.GRAY + "<Name>";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Create a Lobby", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected CreateLobby <Name>").suggest("/McInfected CreateLobby ");
	}

	@Override
	public String getPermission() {
		return "McInfected.CreateLobby";
	}

}
