/*
 * Puts a player into a lobby once a chain of checks passes: permission, a player sender, not
 * already playing, lobby found, lobby valid and game not past PreGame. Joining adds the player to
 * the lobby's list, resets them and teleports them to the lobby location. It then tells the lobby
 * and refreshes it before the timers check whether to start.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Subcommand that joins a lobby, or the first valid one when none is named, while it is not in a
 * game.
 */
public class JoinCommand extends SubCommand {

	public JoinCommand() {
		super("Join");
	}

	public void execute(CommandSender sender, String[] args) {
		List<Lobby> valid = McInfected.getLobbyManager().getValidLobbys();
		// A named lobby is used as given, even if invalid, so the later isValid check can report
		// it; with no name the first valid lobby is chosen.
		Lobby lobby = args.length > 1 ? McInfected.getLobbyManager().getLobby(args[1]) : (valid.isEmpty() ? null : valid.get(0));
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else if (McInfected.getLobbyManager().isPlaying((Player) sender))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Already_Playing);
		else if (lobby == null)
			McInfected.getMessanger().send(sender, true, args.length > 1 ? Messanger.Messages.Error__Lobby__Unknown : Messanger.Messages.Error__Lobby__None_Valid);
		else if (!lobby.isValid())
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Lobby__Not_Valid);
		else if (lobby.getGameState().ordinal() > Lobby.GameState.PreGame.ordinal())
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Game_Running);
		else {
			Player player = (Player) sender;
			IPlayer iPlayer = new IPlayer(player, lobby);
			// The player is added before the broadcast, the update and the timer check, so all
			// three count them.
			lobby.getPlayers().add(iPlayer);
			iPlayer.reset();
			player.teleport(lobby.getLocation().asLocation());
			lobby.broadcast(Messanger.Messages.Game__Joined, new Messanger.Variable("<player>", player.getName()));
			lobby.update();
			lobby.getTimers().check();
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Join " + ChatColor.GRAY + "[Lobby]";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Join a Lobby", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Join [Lobby]").suggest("/McInfected Join ");
	}

	@Override
	public String getPermission() {
		return "McInfected.Join";
	}

}
