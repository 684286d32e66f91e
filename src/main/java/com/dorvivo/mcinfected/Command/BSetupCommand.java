/*
 * Dispatches the book setup subcommand. With no further word it opens a book listing each menu.
 * Otherwise it finds the menu whose prefix matches the second word, lets SetupCommand.isMissing
 * confirm that any lobby, arena or kit named exists, and runs the menu with the full args.
 * addFooter and openConversation are helpers for the menus; openConversation reuses the chat
 * setup's conversation, so both kinds of menu receive their args the same way.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Command.BSetup.BKitSetup;
import com.dorvivo.mcinfected.Command.BSetup.BSetupMenu;
import com.dorvivo.mcinfected.Command.BSetup.LobbyBSetup;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.Arrays;
import java.util.List;

import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.menus.Book;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

/**
 * The book setup menus: lobbies with their arenas, and kits.
 */
public class BSetupCommand extends SubCommand {

	/**
	 * The order here is the order of the entries in the main book.
	 */
	private List<BSetupMenu> menus = Arrays.asList(new LobbyBSetup(), new BKitSetup());

	public BSetupCommand() {
		super("BSetup");
	}

	// Adds a link one level back, e.g. from "BSetup Kits Zombie" to "BSetup Kits", and from "BSetup" to the header
	public static Book addFooter(Book book, String[] args) {
		book.addBlankLine();
		// The end index args.length - 2 drops the last word, so "BSetup Kits Zombie" links to
		// "/McInfected BSetup Kits". With only "BSetup" the end index is -1, and trim removes the
		// trailing space.
		book.addLine(new FancyMessage(ChatColor.DARK_GRAY + "<- Back").tooltip(ChatColor.GOLD + "Go back").command(("/McInfected " + StringUtil.combineArgs(args, 0, args.length - 2, false)).trim()));
		return book;
	}

	public static void openConversation(Player player, String[] args, Prompt prompt) {
		SetupCommand.openConversation(player, args, prompt);
	}

	public void execute(CommandSender sender, String[] args) {
		BSetupMenu menu = null;
		// A later menu with the same prefix would win; the length guard keeps args[1] from being
		// read when it is absent.
		for (BSetupMenu bSetupMenu : menus)
			if (args.length > 1 && bSetupMenu.getPrefix().equalsIgnoreCase(args[1]))
				menu = bSetupMenu;

		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else if (args.length == 1) {
			Book book = new Book();
			book.addLine("" + ChatColor.DARK_RED + ChatColor.BOLD + "McInfected Setup");
			book.addBlankLine();
			for (BSetupMenu bSetupMenu : menus)
				book.addLine(bSetupMenu.getFancyMessage());
			addFooter(book, args).openFor((Player) sender);
		} else if (menu == null)
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Unknown);
		else if (!SetupCommand.isMissing((Player) sender, args))
			menu.run((Player) sender, args);
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "BSetup";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Set up lobbies, arenas and kits in a book", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected BSetup").suggest("/McInfected BSetup");
	}

	@Override
	public String getPermission() {
		return "McInfected.BSetup";
	}

}
