/*
 * Lists a lobby's arenas, sorting them with ArenaManager.isValidArena. Before that it checks, in
 * order, the permission, the argument count and that the lobby exists.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.ArrayList;
import java.util.List;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Subcommand that lists a lobby's arenas on one line, valid ones in green, then invalid ones in red.
 */
public class ArenasCommand extends SubCommand {

	public ArenasCommand() {
		super("Arenas");
	}

	public void execute(CommandSender sender, String[] args) {
		// Looked up before the checks; the length test keeps args[1] from being read when it is
		// absent.
		Lobby lobby = args.length < 2 ? null : McInfected.getLobbyManager().getLobby(args[1]);
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (args.length < 2)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Missing_Arguments, new Messanger.Variable("<usage>", "/McInfected Arenas <Lobby>"));
		else if (lobby == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Lobby__Unknown);
		else {
			List<String> valid = new ArrayList<>();
			List<String> invalid = new ArrayList<>();
			for (Arena arena : lobby.getArenaManager().getArenas())
				(lobby.getArenaManager().isValidArena(arena.getName()) ? valid : invalid).add(arena.getName());

			sender.sendMessage(McInfected.getMessanger().getHeader(lobby.getName() + "'s Arenas"));
			// With valid A and B and invalid C the line is a green "A, B", a white ", " and a red
			// "C". With no valid arenas the white comma is dropped, and with no arenas at all an
			// empty green line is sent.
			sender.sendMessage(ChatColor.GREEN + String.join(", ", valid) + (invalid.isEmpty() ? "" : ((valid.isEmpty() ? "" : ChatColor.WHITE + ", ") + ChatColor.RED + String.join(", ", invalid))));
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Arenas " + ChatColor.GRAY + "<Lobby>";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "List a lobby's Arenas", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Arenas <Lobby>").suggest("/McInfected Arenas ");
	}

	@Override
	public String getPermission() {
		return "McInfected.Arenas";
	}

}
