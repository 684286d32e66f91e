/*
 * Adds the sender's position as a team spawn in an arena. It first checks, in order, the
 * permission, a player sender, four words, an existing lobby, an existing arena and a team name
 * that IPlayer.Team.isTeam accepts. The arena is saved right away, so the new spawn is in the
 * lobby's file at once.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Subcommand that adds the player's location as a spawn of a team in an arena.
 */
public class SetSpawnCommand extends SubCommand {

	public SetSpawnCommand() {
		super("SetSpawn");
	}

	public void execute(CommandSender sender, String[] args) {
		// Fewer than 4 words leaves lobby and arena null without reading past the end of args.
		Lobby lobby = args.length < 4 ? null : McInfected.getLobbyManager().getLobby(args[1]);
		Arena arena = lobby == null ? null : lobby.getArenaManager().getArena(args[2]);
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else if (args.length < 4)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Missing_Arguments, new Messanger.Variable("<usage>", "/McInfected SetSpawn <Lobby> <Arena> <Global|Human|Infected>"));
		else if (lobby == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Lobby__Unknown);
		else if (arena == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Arena__Unknown);
		else if (!IPlayer.Team.isTeam(args[3]))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Team);
		else {
			// Spawns are appended, so running this twice at the same spot stores two entries. The
			// team word goes through getPropercase before valueOf, which needs the exact constant
			// spelling.
			arena.addSpawn(IPlayer.Team.valueOf(StringUtil.getPropercase(args[3])), new Coords(((Player) sender).getLocation()));
			arena.save();
			// The message shows the team word as it was passed to valueOf.
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Setup__Spawn_Set, new Messanger.Variable("<team>", StringUtil.getPropercase(args[3])));
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "SetSpawn " + ChatColor.GRAY + "<Lobby> <Arena> <Team>";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Add a spawn at your location", ChatColor.GRAY + "Teams: Global, Human, Infected", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected SetSpawn <Lobby> <Arena> <Team>").suggest("/McInfected SetSpawn ");
	}

	@Override
	public String getPermission() {
		return "McInfected.SetSpawn";
	}

}
