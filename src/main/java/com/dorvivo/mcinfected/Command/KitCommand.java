/*
 * Lets a player in a game list or pick kits of their current team, after checking the permission,
 * a player sender and game membership. With no kit name it lists the team's kits; with one it
 * looks the kit up through the kit manager.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Subcommand that picks a kit of the player's team, or lists those kits. The kit is given at the
 * next spawn.
 */
public class KitCommand extends SubCommand {

	public KitCommand() {
		super("Kit");
	}

	public void execute(CommandSender sender, String[] args) {
		// Null both for console senders and for players who are in no lobby.
		IPlayer iPlayer = sender instanceof Player ? McInfected.getLobbyManager().getIPlayer((Player) sender) : null;
		// Looked up only when a second word exists; the listing path never uses it.
		Kit kit = args.length > 1 ? McInfected.getKitManager().getKit(args[1]) : null;
		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else if (iPlayer == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Game__Not_In_A_Game);
		else if (args.length == 1) {
			sender.sendMessage(McInfected.getMessanger().getHeader(iPlayer.getTeam().name() + " Kits"));
			for (Kit teamKit : McInfected.getKitManager().getKits(iPlayer.getTeam()))
				new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GOLD + teamKit.getName()).tooltip(StringUtil.addColor(String.join("\n", teamKit.getDescription())))
						.command("/McInfected Kit " + teamKit.getName()).send(sender);
		} else if (kit == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Kit__Unknown);
		else if (kit.getTeam() != iPlayer.getTeam())
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Kit__Wrong_Team);
		else {
			// The choice is only stored on the IPlayer here; nothing in this method equips it.
			iPlayer.setKit(kit);
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Game__Kit_Chosen, new Messanger.Variable("<kit>", kit.getName()));
		}
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Kit " + ChatColor.GRAY + "[Kit]";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Choose a Kit", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Kit [Kit]").suggest("/McInfected Kit ");
	}

	@Override
	public String getPermission() {
		return "McInfected.Kit";
	}

}
