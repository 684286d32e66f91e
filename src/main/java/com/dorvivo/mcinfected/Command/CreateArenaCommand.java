/*
 * Creates an arena in a named lobby once every check passes: the permission, that both lobby and
 * name were given, that the lobby exists and that SetupPrompt.checkName accepts the name. The
 * first failing check picks the one error sent.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;
import com.dorvivo.mcinfected.Prompts.SetupPrompt;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CreateArenaCommand extends SubCommand {

	public CreateArenaCommand() {
		super("CreateArena");
	}

	public void execute(CommandSender sender, String[] args) {
		// Both a lobby and a name are needed, so fewer than 3 words leaves lobby null and skips
		// the name check.
		Lobby lobby = args.length < 3 ? null : McInfected.getLobbyManager().getLobby(args[1]);
		// checkName also gets any arena already under that name, found without regard to case; a
		// null result lets creation go ahead.
		Messanger.Messages error = lobby == null ? null : SetupPrompt.checkName(args[2], lobby.getArenaManager().getArena(args[2]), Messanger.Messages.Error__Arena__Exists);
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (args.length < 3)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Missing_Arguments, new Messanger.Variable("<usage>", "/McInfected CreateArena <Lobby> <Name>"));
		else if (lobby == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Lobby__Unknown);
		else if (error != null)
			McInfected.getMessanger().send(sender, true, error);
		else {
			// createArena saves the arena straight away with default settings.
			lobby.getArenaManager().createArena(args[2]);
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Setup__Arena_Created, new Messanger.Variable("<arena>", args[2]));
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "CreateArena " + ChatColor.GRAY + "<Lobby> <Name>";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Create an Arena in a Lobby", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected CreateArena <Lobby> <Name>").suggest("/McInfected CreateArena ");
	}

	@Override
	public String getPermission() {
		return "McInfected.CreateArena";
	}

}
