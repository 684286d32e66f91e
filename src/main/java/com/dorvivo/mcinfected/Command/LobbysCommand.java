/*
 * Lists the lobby manager's valid and invalid lobbies on one chat line after a header, for senders
 * holding the McInfected.Lobbys permission. Valid names are shown in green and invalid ones in red
 * after them. Each group is first joined into its own comma-separated string, and then the two
 * strings are combined into the single line.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class LobbysCommand extends SubCommand {

	public LobbysCommand() {
		super("Lobbys");
	}

	public void execute(CommandSender sender, String[] args) {
		// A sender without the permission gets only the error message, with no header and no list.
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else {

			sender.sendMessage(McInfected.getMessanger().getHeader("McInfected Lobbys"));

			StringBuilder builder = new StringBuilder();
			ArrayList<Lobby> validLobbys = McInfected.getLobbyManager().getValidLobbys();
			for (Lobby lobby : validLobbys) {
				builder.append(lobby.getName());
				// A separator follows every name except the list's last element, which is compared
				// by identity. For A, B, C this yields "A, B, C", and a single lobby gets no
				// comma.
				if (validLobbys.size() > 1 && validLobbys.get(validLobbys.size() - 1) != lobby)
					builder.append(", ");
			}

			StringBuilder invalidBuilder = new StringBuilder();
			ArrayList<Lobby> inValidLobbys = McInfected.getLobbyManager().getInValidLobbys();
			for (Lobby lobby : inValidLobbys) {
				invalidBuilder.append(lobby.getName());
				// The same joining rule as the valid list applies here, so the red part never ends
				// in a comma.
				if (inValidLobbys.size() > 1 && inValidLobbys.get(inValidLobbys.size() - 1) != lobby)
					invalidBuilder.append(", ");
			}

			// The red part is added only when at least one lobby is invalid, led by a comma
			// when a green one comes before it.
			sender.sendMessage(ChatColor.GREEN + builder.toString()
					+ (McInfected.getLobbyManager().getInValidLobbys().isEmpty() ? "" : ((validLobbys.isEmpty() ? "" : ChatColor.WHITE + ", ") + ChatColor.RED + invalidBuilder.toString())));

		}
	}

	public List<String> getAliases() {
		// This alias lets the subcommand also be reached as lobbies.
		return Arrays.asList("lobbies");
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Lobbys";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "List all Lobbys", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Lobbys")
				.suggest("/McInfected Lobbys");
	}

	@Override
	public String getPermission() {
		return "McInfected.Lobbys";
	}

	public List<String> getTabs(String[] args) {
		// The only completion offered is one empty string.
		return Arrays.asList("");
	}

}
