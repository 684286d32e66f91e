/*
 * Builds the clickable chat menus for setting up lobbies, and each button runs this method again
 * one level deeper. The argument count picks the level: two arguments list the lobbies plus a
 * create button, three show one lobby's actions, and a fourth names the action, with an optional
 * fifth for Set or a yes/no answer. Each button's command is the current path plus one word.
 * Finished actions call refreshCommand with a shorter path to show a higher menu. Arena editing is
 * handed to ArenaSetup.
 */
package com.dorvivo.mcinfected.Command.Setup;

import com.dorvivo.mcinfected.Command.SetupCommand;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Prompts.CreateLobbyPrompt;
import com.dorvivo.mcinfected.Prompts.RenameLobbyPrompt;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.RandomChatColor;
import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class LobbySetup extends SetupMenu {

	public LobbySetup() {
		super("Lobby", ChatColor.DARK_AQUA + "Edit The " + ChatColor.GRAY + ChatColor.BOLD + "Lobbys");
	}

	@Override
	public void run(Player player, String[] args) {

		// The third argument is the lobby being edited
		String name = args.length >= 3 ? args[2] : null;
		// Both prefixes end in a space so a button word can be appended; command keeps every typed
		// argument under /McInfected, while setupCommand drops the first argument and runs under
		// setupnf.
		String command = "/McInfected " + StringUtil.combineArgs(args, 0, args.length - 1, false) + " ";
		String setupCommand = "/McInfected setupnf " + StringUtil.combineArgs(args, 1, args.length - 1, false) + " ";

		// Tested before the length checks, so any path whose fourth argument is Arenas, in any
		// letter case, goes to ArenaSetup however many arguments follow.
		if (args.length >= 4 && args[3].equalsIgnoreCase("Arenas")) {
			ArenaSetup.setup(player, args);
		} else if (args.length == 2) {
			new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.YELLOW + ChatColor.BOLD + "Create Lobby").tooltip(ChatColor.YELLOW + "Create a new Lobby").command(setupCommand + "CreateLobby").send(player);
			// One Edit button per lobby, each appending that lobby's name as the third argument.
			for (Lobby lobby : McInfected.getLobbyManager().getLobbys())
				new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.GOLD + ChatColor.BOLD + "Edit " + RandomChatColor.getColor() + lobby.getName()).tooltip(ChatColor.GOLD + "Edit " + lobby.getName() + "'s settings").command(command + lobby.getName()).send(player);
		} else {

			Lobby lobby = McInfected.getLobbyManager().getLobby(name);
			if (args.length == 3) {

				// Case-sensitive match against the word the Create Lobby button appends, so only
				// that button or exact typing opens the creation prompt.
				if (args[2].equals("CreateLobby"))
					SetupCommand.openConversation(player, args, new CreateLobbyPrompt());
				else {

					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Lobby Location").tooltip(ChatColor.GOLD + "Lobby's Location", " ", ChatColor.GRAY + "The waiting room before the match").command(command + "Location").send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.RED + "Leave Location").tooltip(ChatColor.GOLD + "Where you go when you leave " + lobby.getName(), " ", ChatColor.GRAY + "You can set this if you want players to be sent somewhere", ChatColor.GRAY + "specific upon leaving the lobby.").command(command + "Leave").send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GOLD + "Arena Manager").tooltip(ChatColor.GOLD + "Manage " + lobby.getName() + "'s arenas").command(command + "Arenas").send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.AQUA + "Rename").tooltip(ChatColor.GOLD + "Rename " + lobby.getName()).command(setupCommand + "Rename").send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.RED + ChatColor.BOLD + "Unload " + ChatColor.RED + "Lobby").tooltip(ChatColor.GOLD + "Unload " + lobby.getName(), " ", ChatColor.RED + "Unloads until the next server restart").command(setupCommand + "UnloadLobby").send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.DARK_RED + ChatColor.BOLD + "Delete " + ChatColor.DARK_RED + "Lobby").tooltip(ChatColor.GOLD + "Delete " + lobby.getName(), " ", ChatColor.RED + "Asks for confirmation before deleting").command(setupCommand + "DeleteLobby").send(player);

				}
			} else if (args[3].equalsIgnoreCase("Rename")) {
				SetupCommand.openConversation(player, args, new RenameLobbyPrompt());
			} else if (args[3].equals("DeleteLobby")) {
				// With five arguments, yes refreshes with the first two (the lobby list, since the
				// lobby is gone) and no refreshes with the first three (this lobby's menu); any
				// other fifth word, or none, asks again.
				if (args.length == 5 && args[4].equalsIgnoreCase("yes")) {
					McInfected.getLobbyManager().deleteLobby(McInfected.getLobbyManager().getLobby(name));
					SetupCommand.refreshCommand(player, StringUtil.combineArgs(args, 0, args.length - 4, false));
				} else if (args.length == 5 && args[4].equalsIgnoreCase("no"))
					SetupCommand.refreshCommand(player, StringUtil.combineArgs(args, 0, args.length - 3, false));
				else {
					// The Yes and No buttons append those words as the fifth argument, matched
					// case-insensitively above.
					new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.YELLOW + ChatColor.ITALIC + "Are you sure you want to delete " + lobby.getName() + "?").send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Yes").tooltip(ChatColor.GOLD + "The lobby will be gone for ever!").command(setupCommand + "Yes").send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.RED + "No").tooltip(ChatColor.GOLD + "Cancel deleting the lobby").command(setupCommand + "No").send(player);
				}
			} else if (args[3].equals("UnloadLobby")) {
				// Unload runs at once with no confirmation; for a four-argument path, args.length
				// - 3 keeps the first two arguments, returning to the lobby list.
				McInfected.getLobbyManager().unloadLobby(McInfected.getLobbyManager().getLobby(name));
				SetupCommand.refreshCommand(player, StringUtil.combineArgs(args, 0, args.length - 3, false));
			} else if (args[3].equalsIgnoreCase("Leave")) {
				// Set is matched case-sensitively to the button word; the lobby is saved right
				// after the change, then args.length - 2 keeps the first four arguments to reshow
				// this Leave view with the new value.
				if (args.length == 5 && args[4].equals("Set")) {
					lobby.setLeaveLocation(new Coords(player.getLocation()));
					lobby.save();
					SetupCommand.refreshCommand(player, StringUtil.combineArgs(args, 0, args.length - 2, false));
				} else {
					// Shows an empty location when none is set; the leave location omits yaw and
					// pitch, unlike the lobby location below.
					String leaveLoc = "";
					if (McInfected.getLobbyManager().getLobby(name).getLeaveLocation() != null)
						leaveLoc = McInfected.getLobbyManager().getLobby(name).getLeaveLocation().toStringIgnoreYawAndPitch();
					new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.YELLOW + ChatColor.ITALIC + "Location: " + ChatColor.GRAY + leaveLoc).send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Set Location").tooltip(ChatColor.GOLD + "Set Lobby's Leave Location to your current location").command(setupCommand + "Set").send(player);
				}
			} else if (args[3].equalsIgnoreCase("Location")) {
				// Same flow as Leave: set, save, then reshow this view.
				if (args.length == 5 && args[4].equals("Set")) {
					lobby.setLocation(new Coords(player.getLocation()));
					lobby.save();
					SetupCommand.refreshCommand(player, StringUtil.combineArgs(args, 0, args.length - 2, false));
				} else {
					// Printed in full with toString, whereas the leave view drops yaw and pitch.
					String loc = "";
					if (McInfected.getLobbyManager().getLobby(name).getLocation() != null)
						loc = McInfected.getLobbyManager().getLobby(name).getLocation().toString();
					new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.YELLOW + ChatColor.ITALIC + "Location: " + ChatColor.GRAY + loc).send(player);
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Set Location").tooltip(ChatColor.GOLD + "Set Lobby's Location to your current location").command(setupCommand + "Set").send(player);
				}
			}
		}

	}

}
