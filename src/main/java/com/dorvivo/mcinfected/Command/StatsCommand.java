/*
 * Prints a stats sheet for one player: a header, then kills and deaths, wins and losses, kill
 * streak, score and time. The name is taken from the second argument or, without one, from the
 * sender. IStats.getStats looks the figures up by that name. Paired values share a line, and the
 * time is formatted through TimeUtil rather than shown raw.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.IPlayers.IStats;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.Arrays;
import java.util.List;

import me.dorvivo.bimmcore.TimeUtil;
import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand extends SubCommand {

	public StatsCommand() {
		super("Stats");
	}

	@SuppressWarnings("deprecation")
	public void execute(CommandSender sender, String[] args) {
		// With exactly one argument no player was named, so the sender's own stats are meant. Only
		// a player has a name to look up, so console senders are refused here.
		if (args.length == 1 && !(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else {
			String name = sender.getName();
			// Exactly two arguments make args[1] the player looked up. Any other argument count
			// keeps the sender's own name.
			if (args.length == 2)
				name = args[1];
			IStats stats = IStats.getStats(name);
			sender.sendMessage(McInfected.getMessanger().getHeader(name + "'s Stats"));
			// Kills and deaths sit on one line, split by a fixed run of spaces, and the same
			// layout is used for wins and losses below.
			sender.sendMessage("" + ChatColor.DARK_GREEN + ChatColor.BOLD + "Kills: " + ChatColor.WHITE + ChatColor.ITALIC + stats.getKills() + "          " + ChatColor.DARK_RED + ChatColor.BOLD
					+ "Deaths: " + ChatColor.WHITE + ChatColor.ITALIC + stats.getDeaths());
			sender.sendMessage("" + ChatColor.GREEN + ChatColor.BOLD + "Wins: " + ChatColor.WHITE + ChatColor.ITALIC + stats.getWins() + "          " + ChatColor.RED + ChatColor.BOLD + "Losses: "
					+ ChatColor.WHITE + ChatColor.ITALIC + stats.getLosses());
			sender.sendMessage("" + ChatColor.GRAY + ChatColor.BOLD + "KillStreak: " + ChatColor.WHITE + ChatColor.ITALIC + stats.getKillStreak());
			sender.sendMessage("" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Score: " + ChatColor.WHITE + ChatColor.ITALIC + stats.getScore());
			// The raw value from getTime is rendered in TimeUtil's SHORT format.
			sender.sendMessage("" + ChatColor.YELLOW + ChatColor.BOLD + "Time: " + ChatColor.WHITE + ChatColor.ITALIC + TimeUtil.getExactTime(TimeUtil.TimeFormat.SHORT, stats.getTime()));

		}
	}

	public List<String> getAliases() {
		return Arrays.asList("s");
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW+"/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Stats " + ChatColor.GRAY + "[Player]";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample())
				.tooltip(ChatColor.YELLOW + "View your stats", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Stats [Player]")
				.suggest("/McInfected Stats");
	}

	@Override
	public String getPermission() {
		return "McInfected.Stats";
	}

	public List<String> getTabs(String[] args) {
		// The only completion offered is one empty string, so no player names are suggested.
		return Arrays.asList("");
	}

}
