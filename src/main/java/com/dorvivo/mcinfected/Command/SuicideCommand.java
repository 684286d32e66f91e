/*
 * Lets an infected player who is in a game kill themselves, limited by a cooldown per name. The
 * sender is checked in order for being a player, playing, being on the Infected team and being
 * cooled down. The first check that fails sends its error and stops. On success the name enters
 * the cooldown and the player's IPlayer dies with damage type Other.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Listeners.DamageInfo;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.Arrays;
import java.util.List;

import me.dorvivo.bimmcore.Cooldown;
import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuicideCommand extends SubCommand {

	/**
	 * One cooldown is shared by every call on this command object and keyed by sender name. The
	 * unit of the 10 is set by Cooldown.
	 */
	private Cooldown cooldown = new Cooldown(10L);

	public SuicideCommand() {
		super("Suicide");
	}

	public void execute(CommandSender sender, String[] args) {

		// The casts to Player in the later branches are reached only after this check passes.
		if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else if (!McInfected.getLobbyManager().isPlaying((Player) sender))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Not_In_A_Game);
		else if (McInfected.getLobbyManager().getIPlayer((Player) sender).getTeam() != IPlayer.Team.Infected)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Not_An_Infected);
		else if (!cooldown.isCooledDown(sender.getName())) {
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Suicide_Not_Cooled_Down);
		} else {
			// The name is recorded before the death is dealt, so a repeat within the cooldown is
			// refused by the check above.
			cooldown.addToCooldown(sender.getName());
			// This runs only once isPlaying and the team check have passed for the sender.
			McInfected.getLobbyManager().getIPlayer((Player) sender).die(DamageInfo.DamageType.Other);
		}
	}

	public List<String> getAliases() {
		return Arrays.asList("die");
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Suicide";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample())
				.tooltip(ChatColor.YELLOW + "Kill yourself if you are a " + ChatColor.DARK_RED + "Zombie" + ChatColor.YELLOW + ".", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Suicide")
				.suggest("/McInfected Suicide");
	}

	@Override
	public String getPermission() {
		return "McInfected.Suicide";
	}

	public List<String> getTabs(String[] args) {
		return Arrays.asList("");
	}

}
