/*
 * Dispatches the chat setup subcommand and provides helpers shared with the book setup. execute
 * checks the permission and a player sender and prints the header when the word used was Setup. It
 * then either lists the menus as clickable lines or, once isMissing passes, runs the menu that
 * matches the second word. openConversation starts a chat prompt that carries the menu's args.
 * refreshCommand re-runs a McInfected command as the player, letting menus redraw themselves.
 */
package com.dorvivo.mcinfected.Command;

import com.dorvivo.mcinfected.Command.Setup.LobbySetup;
import com.dorvivo.mcinfected.Command.Setup.SetupMenu;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dorvivo.bimmcore.commands.SubCommand;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

/**
 * The chat setup menus. "setupnf" is the same command without the header, which the menus' own
 * buttons use.
 */
public class SetupCommand extends SubCommand {

	private List<SetupMenu> menus = Arrays.asList(new LobbySetup());

	public SetupCommand() {
		super("Setup");
	}

	/**
	 * Asks the player through the prompt. The prompt finds the menu's args under "args".
	 */
	public static void openConversation(Player player, String[] args, Prompt prompt) {
		// The args go in as initial session data so the prompt can read them back when it handles
		// the answer.
		HashMap<Object, Object> data = new HashMap<>();
		data.put("args", args);
		// Local echo off keeps the player's replies from being echoed back to them, and modality
		// off lets other chat still reach the player while the prompt waits.
		new ConversationFactory(McInfected.getInstance()).withFirstPrompt(prompt).withLocalEcho(false).withModality(false).withInitialSessionData(data).buildConversation(player).begin();
	}

	public static void refreshCommand(Player player, String command) {
		player.performCommand("McInfected " + command);
	}

	// A lobby, arena or kit named in a menu's args must exist; the chat menus' last words that create one pass
	static boolean isMissing(Player player, String[] args) {
		// In lobby menus args[2] is the lobby name; in the Kits menu it is a kit name and this
		// lookup goes unused. args must hold more than one word, since args[1] is read below, and
		// both execute methods handle the one-word case before calling this.
		Lobby lobby = args.length > 2 ? McInfected.getLobbyManager().getLobby(args[2]) : null;
		// The exemptions for the creating words apply only to chat menus; in BSetup even those
		// names must exist.
		boolean chat = !args[0].equalsIgnoreCase("BSetup");
		Messanger.Messages error = null;
		// The menu word is matched in any case, but the CreateLobby and CreateArena exemptions
		// compare case-sensitively.
		if (args[1].equalsIgnoreCase("Kits")) {
			if (args.length > 2 && McInfected.getKitManager().getKit(args[2]) == null)
				error = Messanger.Messages.Error__Kit__Unknown;
		} else if (args.length > 2 && lobby == null && !(chat && args.length == 3 && args[2].equals("CreateLobby")))
			error = Messanger.Messages.Error__Lobby__Unknown;
		else if (args.length > 4 && args[3].equalsIgnoreCase("Arenas") && lobby.getArenaManager().getArena(args[4]) == null && !(chat && args.length == 5 && args[4].equals("CreateArena")))
			error = Messanger.Messages.Error__Arena__Unknown;
		if (error != null)
			McInfected.getMessanger().send(player, true, error);
		return error != null;
	}

	public void execute(CommandSender sender, String[] args) {
		SetupMenu menu = null;
		for (SetupMenu setupMenu : menus)
			if (args.length > 1 && setupMenu.getPrefix().equalsIgnoreCase(args[1]))
				menu = setupMenu;

		if (!sender.hasPermission(getPermission()))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Misc__Invalid_Permission);
		else if (!(sender instanceof Player))
			McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Not_A_Player);
		else {
			// args[0] is the word as typed, which tells the main name apart from the alias.
			if (args[0].equalsIgnoreCase("Setup"))
				sender.sendMessage(McInfected.getMessanger().getHeader("McInfected Setup"));
			if (args.length == 1) {
				for (SetupMenu setupMenu : menus)
					new FancyMessage(McInfected.getMessanger().getPrefix()).then(setupMenu.getDescription()).command("/McInfected setupnf " + setupMenu.getPrefix()).send(sender);
			} else if (menu == null)
				McInfected.getMessanger().send(sender, true, Messanger.Messages.Error__Command__Unknown);
			else if (!isMissing((Player) sender, args))
				menu.run((Player) sender, args);
		}
	}

	public List<String> getAliases() {
		// Registers the second word under which this command can be run.
		return Arrays.asList("setupnf");
	}

	@Override
	public String getCommandExample() {
		return ChatColor.YELLOW + "/McInfected " + ChatColor.GREEN + ChatColor.ITALIC + "Setup";
	}

	@Override
	public FancyMessage getFancyMessage() {
		return new FancyMessage(getCommandExample()).tooltip(ChatColor.YELLOW + "Set up lobbies and arenas in chat", " ", ChatColor.WHITE + "" + ChatColor.BOLD + "/McInfected Setup").suggest("/McInfected Setup");
	}

	@Override
	public String getPermission() {
		return "McInfected.Setup";
	}

}
