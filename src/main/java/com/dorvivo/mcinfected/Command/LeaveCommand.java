/*
 * Handles leaving a game, either through the Leave subcommand or through the static leave, which
 * can be called with any LeaveCause. leave takes the player out of the lobby and its scoreboard,
 * resets and restores them, and returns them to the server's main scoreboard. It then informs and
 * refreshes the lobby and lets its timers check whether the game should end.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Events.McInfectedPlayerLeaveEvent;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCommand extends SubCommand {

	public LeaveCommand() {
		super("Leave");
	}

	/**
	 * The leave event fires while the player is still in the lobby. The player then gets back what
	 * they had, and a game left without a team ends.
	 */
	public static void leave(IPlayer iPlayer, McInfectedPlayerLeaveEvent.LeaveCause cause) {
		Bukkit.getPluginManager().callEvent(new McInfectedPlayerLeaveEvent(iPlayer.getPlayer(), cause));
		Lobby lobby = iPlayer.getLobby();
		// Removal comes before the broadcast, the update and the end check, so all three see the
		// lobby without this player.
		lobby.getPlayers().remove(iPlayer);
		lobby.getIScoreboard().removePlayer(iPlayer.getPlayer());
		// reset runs before restore, so the restored state is what the player is left with.
		iPlayer.reset();
		iPlayer.restore();
		// Moves the player off the lobby's scoreboard and back to the server's main one.
		iPlayer.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
		lobby.broadcast(Messanger.Messages.Game__Left, new Messanger.Variable("<player>", iPlayer.getPlayer().getName()));
		lobby.update();
		// Runs last so the end check sees the final player list.
		lobby.getTimers().checkEnd();
	}

	public void execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else if (!McInfected.getLobbyManager().isPlaying((Player) sender))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Not_In_A_Game);
		else {
			// Sent to the leaver directly, since the broadcast in leave happens after they are
			// removed from the lobby's players.
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Game__Left, new Messanger.Variable("<player>", sender.getName()));
			// The Leave cause tells the event's listeners that the player left by command.
			leave(McInfected.getLobbyManager().getIPlayer((Player) sender), McInfectedPlayerLeaveEvent.LeaveCause.Leave);
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Leave";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Leave your Lobby", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Leave").suggest("/McInfected Leave");
	}

	@Override
	public String getPermission() {
		return "McInfected.Leave";
	}

}
