/*
 * Handles the Vote subcommand. The sender goes through the permission, player, in-a-lobby and
 * voting-state checks in that order, and the first check that fails sends its error. With only the
 * subcommand word it lists the lobby's votable arenas as clickable lines. With an arena name it
 * records the player's vote and updates the lobby.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Subcommand that votes for an arena while the lobby votes, or lists the arenas that can be voted
 * for.
 */
public class VoteCommand extends SubCommand {

	public VoteCommand() {
		super("Vote");
	}

	public void execute(CommandSender sender, String[] args) {
		// Looked up before the checks so the chain below can test it; non-players get null, and
		// the ternary keeps the cast from running on them.
		IPlayer iPlayer = sender instanceof Player ? McInfected.getLobbyManager().getIPlayer((Player) sender) : null;
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else if (iPlayer == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Not_In_A_Game);
		else if (iPlayer.getLobby().getGameState() != Lobby.GameState.Voting)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Not_Voting);
		else if (args.length == 1) {
			sender.sendMessage(McInfected.getMessanger().getHeader("Vote"));
			// An arena is listed only if the lobby's manager holds it as valid and it accepts
			// votes. Each line shows the current vote count, uses the description as its tooltip,
			// and on click runs this command with that arena's name.
			for (Arena arena : iPlayer.getLobby().getArenaManager().getValidArenas())
				if (arena.canVoteFor())
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GOLD + arena.getName() + ChatColor.GRAY + " (" + arena.getVotes() + ")")
							.tooltip(StringUtil.addColor(String.join("\n", arena.getDescription()))).command("/McInfected Vote " + arena.getName()).send(sender);
		} else {
			Arena arena = iPlayer.getLobby().getArenaManager().getArena(args[1]);
			// The null test must come first, since the later tests call methods on the arena; an
			// arena that is unknown, not valid for this lobby or closed to votes is refused.
			if (arena == null || !iPlayer.getLobby().getArenaManager().isValidArena(arena.getName()) || !arena.canVoteFor())
				McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Arena__Cant_Vote);
			else {
				// IPlayer holds a single arena, so a new vote replaces the player's earlier one.
				iPlayer.setVote(arena);
				McInfected.getMessanger().send(sender, true, Messanger.Messages.Game__Voted, new Messanger.Variable("<arena>", arena.getName()));
				iPlayer.getLobby().update();
			}
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Vote " + ChatColor.GRAY + "[Arena]";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Vote for an Arena", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Vote [Arena]").suggest("/McInfected Vote ");
	}

	@Override
	public String getPermission() {
		return "McInfected.Vote";
	}

}
