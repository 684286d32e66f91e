/*
 * Drives an in-chat, click-through setup menu for the arenas of one lobby. Each call reads the
 * argument path and shows one menu level or applies one change. Every clickable entry re-runs the
 * command with one more word appended, so the argument array works as a navigation path: args[2]
 * picks the lobby, args[4] the arena, args[5] the setting, and later words pick an action or an
 * index. Text input goes to conversation prompts through SetupCommand.openConversation. Direct
 * edits save the arena and then call SetupCommand.refreshCommand with a shortened path to redraw a
 * higher menu level.
 */
package com.dorvivo.mcinfected.Command.Setup;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Command.SetupCommand;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Prompts.AddArenaDescriptionPrompt;
import com.dorvivo.mcinfected.Prompts.CreateArenaPrompt;
import com.dorvivo.mcinfected.Prompts.RenameArenaPrompt;
import com.dorvivo.mcinfected.Prompts.SetCreatorPrompt;
import com.dorvivo.mcinfected.Prompts.SetMaxPlayersPrompt;
import com.dorvivo.mcinfected.Prompts.SetMinPlayersPrompt;

import java.util.List;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.RandomChatColor;
import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.items.Items;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Holds only static helpers and no state; every lookup goes through McInfected.getLobbyManager()
 * on each call.
 */
public class ArenaSetup {

    /**
     * Looks the arena up again by lobby and arena name and records the player's current position
     * as a new spawn for the team. It does not persist anything, so the caller must call
     * arena.save() afterwards.
     */
    private static void setSpawn(Player p, String lobbyName, String arenaName, IPlayer.Team team) {
        McInfected.getLobbyManager().getLobby(lobbyName).getArenaManager().getArena(arenaName).addSpawn(team, new Coords(p.getLocation()));
    }

    /**
     * The menu level depends on args.length: 4 lists the lobby's arenas, 5 shows one arena's
     * settings or starts creation, and 6 to 9 handle a chosen setting and its sub-actions.
     */
    public static void setup(Player p, String[] args) {

        // args[2] holds the lobby name, args[4] the arena name
        String arenaLobby = args[2];

        // The prefix repeats the full current path plus a trailing space, so appending one word to
        // it moves exactly one level deeper. For example, with a path of length 5, an entry built
        // on it yields a path of length 6 whose args[5] is the appended word.
        String command = "/McInfected " + StringUtil.combineArgs(args, 0, (args.length - 1), false) + " ";
        // Same path but with args[0] replaced by "setupnf". Buttons built on this go through that
        // sub-command instead of the plain one; Rename, the Set, Add and Remove actions, the
        // Yes/No choice and the spawn actions use it.
        String setupCommand = "/McInfected setupnf " + StringUtil.combineArgs(args, 1, (args.length - 1), false) + " ";

        if (args.length == 4) {
            // Each arena button appends the arena name, so the click returns here with length 5
            // and args[4] naming that arena.
            for (Arena arena : McInfected.getLobbyManager().getLobby(arenaLobby).getArenaManager().getArenas()) {
                new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.GOLD + ChatColor.BOLD + "Edit " + RandomChatColor.getColor() + arena.getName()).tooltip(ChatColor.GOLD + "Edit " + arena.getName() + "'s settings").command(command + arena.getName()).send(p);
            }

            // Appends "CreateArena" as args[4], which the length-5 branch below turns into the
            // creation prompt.
            new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.YELLOW + ChatColor.BOLD + "Create New Arena").tooltip(ChatColor.YELLOW + "Create a new Arena").command(setupCommand + "CreateArena").send(p);

        } else {

            // The lookup runs before the "CreateArena" check, so it also happens when args[4] is
            // that keyword rather than an arena name.
            Arena arena = McInfected.getLobbyManager().getLobby(arenaLobby).getArenaManager().getArena(args[4]);

            if (args.length == 5) {
                // The comparison is case-sensitive, so only the exact word sent by the "Create New
                // Arena" button opens the prompt.
                if (args[4].equals("CreateArena")) {
                    SetupCommand.openConversation(p, args, new CreateArenaPrompt());
                } else {

                    // Each button here appends the setting name as args[5]. The three spawn
                    // buttons send the team words that IPlayer.Team.isTeam is checked against
                    // further down.
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.AQUA + ChatColor.BOLD + "Global " + ChatColor.GRAY + "Spawns").tooltip(ChatColor.GOLD + "Edit " + arena.getName() + "'s global spawns").command(command + "Global").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.GREEN + ChatColor.BOLD + "Human " + ChatColor.GRAY + "Spawns").tooltip(ChatColor.GOLD + "Edit " + arena.getName() + "'s human spawns").command(command + "Human").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.RED + ChatColor.BOLD + "Infected " + ChatColor.GRAY + "Spawns").tooltip(ChatColor.GOLD + "Edit " + arena.getName() + "'s infected spawns").command(command + "Infected").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.LIGHT_PURPLE + "Creator").tooltip(ChatColor.GOLD + "Edit " + arena.getName() + "'s Creator").command(command + "Creator").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "Min Players").tooltip(ChatColor.GOLD + "Edit the minimum number of players", ChatColor.GOLD + "for " + arena.getName() + " to be avalible. ").command(command + "MinPlayers").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "Max Players").tooltip(ChatColor.GOLD + "Edit the max number of players", ChatColor.GOLD + "for " + arena.getName() + " to be avalible. ").command(command + "MaxPlayers").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.WHITE + "Description").tooltip(ChatColor.GOLD + "Edit " + arena.getName() + "'s description").command(command + "Description").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.DARK_BLUE + "Icon").tooltip(ChatColor.GOLD + "Edit " + arena.getName() + "'s icon").command(command + "Icon").send(p);
                    // Rename is sent through setupCommand, unlike the other settings, and opens
                    // its prompt as soon as args[5] matches.
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.DARK_GREEN + "Rename").tooltip(ChatColor.GOLD + "Rename " + arena.getName()).command(setupCommand + "Rename").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.RED + ChatColor.BOLD + "Unload " + ChatColor.RED + "Arena").tooltip(ChatColor.GOLD + "Unload " + arena.getName() ," ",ChatColor.RED + "Unloads until the next server restart").command(command + "UnloadArena").send(p);
                    new FancyMessage(McInfected.getMessanger().getPrefix()).then("" + ChatColor.DARK_RED + ChatColor.BOLD + "Delete " + ChatColor.DARK_RED + "Arena").tooltip(ChatColor.GOLD + "Delete " + arena.getName() ," ",ChatColor.RED + "Asks for confirmation before deleting").command(command + "DeleteArena").send(p);
                }

            } else {
            	// This check stands apart from the else-if chain that follows. A "Creator" path
            	// still falls through the chain's tests, but it matches none of them.
            	if(args[5].equalsIgnoreCase("Creator")){
		          	// The "Set" button below appends to a length-6 path, so a click arrives with
		          	// length 7 and opens the prompt. Any other length re-shows the current value.
		          	if (args.length == 7 && args[6].equalsIgnoreCase("Set")) {
		                SetupCommand.openConversation(p, args, new SetCreatorPrompt());
		            } else {
		                new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Creator: " + ChatColor.GRAY + arena.getCreator()).send(p);
		                new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Set Creator").tooltip(ChatColor.GOLD + "Set arena's creator").command(setupCommand + "Set").send(p);
		            }
            	}
            	
            	// Creator, Rename, MinPlayers and MaxPlayers are matched ignoring case.
            	// DeleteArena, UnloadArena, Icon and Description below use exact case.
            	if (args[5].equalsIgnoreCase("Rename")) {
            		SetupCommand.openConversation(p, args, new RenameArenaPrompt());
            	
            	}else if (args[5].equalsIgnoreCase("MinPlayers")) {
                    if (args.length == 7 && args[6].equalsIgnoreCase("Set")) {
                        SetupCommand.openConversation(p, args, new SetMinPlayersPrompt());
                    } else {
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Min Players: " + ChatColor.GRAY + arena.getMinPlayers()).send(p);
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Set Minimum Players").tooltip(ChatColor.GOLD + "Set arena's minimum players").command(setupCommand + "Set").send(p);
                    }
                    
            	}else if (args[5].equalsIgnoreCase("MaxPlayers")) {
                    if (args.length == 7 && args[6].equalsIgnoreCase("Set")) {
                        SetupCommand.openConversation(p, args, new SetMaxPlayersPrompt());
                    } else {
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Max Players: " + ChatColor.GRAY + arena.getMaxPlayers()).send(p);
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Set Max Players").tooltip(ChatColor.GOLD + "Set arena's max players").command(setupCommand + "Set").send(p);
                    }
                }else if (args[5].equals("DeleteArena")) {
                    // The confirmation words are sent as "Yes" and "No" but compared ignoring
                    // case. A length-6 path, or any other seventh word, only shows the question
                    // again.
                    if (args.length == 7 && args[6].equalsIgnoreCase("yes")) {
                        McInfected.getLobbyManager().getLobby(arenaLobby).getArenaManager().deleteArena(arena);
                        // The path is cut to args[0..3], which redraws the lobby's arena list,
                        // because the deleted arena can no longer be shown. With length 7, length
                        // - 4 = 3.
                        SetupCommand.refreshCommand(p, StringUtil.combineArgs(args, 0, (args.length - 4), false));
                    } else if (args.length == 7 && args[6].equalsIgnoreCase("no")) {
                        // Cancelling keeps args[0..4], which returns to the arena's own menu. With
                        // length 7, length - 3 = 4.
                        SetupCommand.refreshCommand(p, StringUtil.combineArgs(args, 0, (args.length - 3), false));
                    } else {
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Are you sure you want to delete " + arena.getName() + "?").send(p);
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Yes").tooltip(ChatColor.GOLD + "The arena will be gone for ever!").command(setupCommand + "Yes").send(p);
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.RED + "No").tooltip(ChatColor.GOLD + "Cancel deleting the arena").command(setupCommand + "No").send(p);
                    }
                }else if (args[5].equals("UnloadArena")) {
                    McInfected.getLobbyManager().getLobby(arenaLobby).getArenaManager().unloadArena(arena);
                    // Unload arrives with length 6, so length - 3 = 3 keeps args[0..3] and redraws
                    // the arena list without the unloaded arena.
                    SetupCommand.refreshCommand(p, StringUtil.combineArgs(args, 0, (args.length - 3), false));
                }else if (args[5].equals("Icon")) {
                    if (args.length == 7 && args[6].equals("Set")) {
                        // Takes whatever item the player is holding at the moment the Set button
                        // is clicked.
                        arena.setIcon(p.getItemInHand());
                        arena.save();
                        // Length 7 minus 2 keeps args[0..5], which redraws the Icon view with the
                        // new value.
                        SetupCommand.refreshCommand(p, StringUtil.combineArgs(args, 0, (args.length - 2), false));
                    } else {
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Icon: " + ChatColor.GRAY + new Items(arena.getIcon()).toString()).send(p);
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Set Icon").tooltip(ChatColor.GOLD + "Set arena's icon to the item in your hand").command(setupCommand + "Set").send(p);
                    }

                } else if (args[5].equals("Description")) {
                    if (args.length == 7 && args[6].equals("Add")) {
                        SetupCommand.openConversation(p, args, new AddArenaDescriptionPrompt());
                    } else if (args.length == 8 && args[6].equals("Remove")) {
                        // The index comes from the line's own Remove button. A non-numeric value
                        // throws NumberFormatException, and an index past the end makes
                        // list.remove throw.
                        int lineNumber = Integer.valueOf(args[7]);
                        List<String> list = arena.getDescription();
                        // Because lineNumber is declared int, this removes by position rather than
                        // by value. For example, with lines ["a","b","c"], the click "Remove 1"
                        // removes "b".
                        list.remove(lineNumber);
                        arena.setDescription(list);
                        arena.save();
                        // Length 8 minus 3 keeps args[0..5], which redraws the Description view.
                        SetupCommand.refreshCommand(p, StringUtil.combineArgs(args, 0, (args.length - 3), false));
                    } else {
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Description: " + ChatColor.GRAY).send(p);
                        p.sendMessage("");
                        // Each line's button carries its current index i, so indices shift after a
                        // removal. The list is redrawn by the refresh above before any further
                        // click.
                        for (int i = 0; i != arena.getDescription().size(); i++) {
                            new FancyMessage(McInfected.getMessanger().getPrefix()).then(arena.getDescription().get(i)).tooltip(ChatColor.GOLD + "Click to REMOVE this line").command(setupCommand + "Remove" + " " + i).send(p);
                        }

                        p.sendMessage("");
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "Add Line").tooltip(ChatColor.GOLD + "Add a line to the kit's description").command(setupCommand + "Add").send(p);
                    }
                } else if (IPlayer.Team.isTeam(args[5])) {
                    // Enum valueOf needs the constant's exact spelling, so the matched word is
                    // converted with getPropercase before the lookup.
                    IPlayer.Team team = IPlayer.Team.valueOf(StringUtil.getPropercase(args[5]));
                    
                    // A length-6 team path shows only the count and an Edit button. "Edit" as
                    // args[6] opens the spawn list, and args[7] then holds either "Set" or a spawn
                    // index.
                    if (args.length >= 7 && args[6].equals("Edit")) {
                        // "Set" is tested before the numeric pattern, so a path ending in "Set"
                        // always adds a spawn and never selects one.
                        if (args.length == 8 && args[7].equals("Set")) {
                            setSpawn(p, arenaLobby, arena.getName(), team);
                            arena.save();
                            SetupCommand.refreshCommand(p, StringUtil.combineArgs(args, 0, (args.length - 2), false));
                        } else if (args.length == 8 && args[7].matches("\\d+")) {
                        	int spawnNumber = Integer.valueOf(args[7]);
                        	// Teleport and Remove are sent through setupCommand on this length-8
                        	// path, so they arrive as args[8] with the index still in args[7].
                        	new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Spawn: " + ChatColor.GRAY + arena.getSpawns(team).get(spawnNumber).toStringIgnoreYawAndPitch()).send(p);
                        	new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GREEN + "" + ChatColor.BOLD + "Teleport To Spawn").tooltip(ChatColor.GOLD + "Teleports to the selected Spawn").command(setupCommand + "Teleport").send(p);
                        	new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.RED + "" + ChatColor.BOLD + "Remove Spawn").tooltip(ChatColor.GOLD + "Remove the selected Spawn").command(setupCommand + "Remove").send(p);
                        
                        }else if (args.length == 9 && args[8].equals("Remove")) {
                            // Length 9 minus 3 keeps args[0..5], so after removal the menu returns
                            // to the team's spawn count view.
                            int spawnNumber = Integer.valueOf(args[7]);
                            arena.removeSpawn(team, arena.getSpawns(team).get(spawnNumber));
                            arena.save();
                            SetupCommand.refreshCommand(p, StringUtil.combineArgs(args, 0, (args.length - 3), false));
                        } else if (args.length == 9 && args[8].equals("Teleport")) {
                            int spawnNumber = Integer.valueOf(args[7]);
                            Location loc = arena.getSpawns(team).get(spawnNumber).asLocation();
                            // The chunk is loaded first so the teleport target exists in the world
                            // before the player is moved there.
                            if(!loc.getChunk().isLoaded())
                            	loc.getChunk().load();
                            // Location.add changes loc itself and returns it, shifting the target
                            // half a block on each axis before the teleport.
                            p.teleport(loc.add(0.5,0.5,0.5));
                        } else {
                            new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.YELLOW + "" + ChatColor.ITALIC + team.toString() + " Spawns: " + ChatColor.GRAY).send(p);
                            p.sendMessage("");
                            for (int i = 0; i != arena.getSpawns(team).size(); i++) {
                                // Each spawn button appends its list index to the "Edit" path,
                                // giving a length-8 path that the numeric branch above displays.
                                new FancyMessage(McInfected.getMessanger().getPrefix()).then(arena.getSpawns(team).get(i).toStringIgnoreYawAndPitch()).tooltip(ChatColor.GOLD + "Click to view this spawn").command(command + i).send(p);
                            }
                            new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GOLD + "" + ChatColor.BOLD + "Set Spawn").tooltip(ChatColor.GOLD + "Sets a new " + team.toString() + " spawn at your current location").command(command + "Set").send(p);
                        }
                    } else {
                        // The count is read fresh from the arena, so it reflects any spawn just
                        // added or removed by the refresh.
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GOLD + "" + ChatColor.BOLD + "Total Spawns: " + arena.getSpawns(team).size()).send(p);
                        new FancyMessage(McInfected.getMessanger().getPrefix()).then(ChatColor.GOLD + "" + ChatColor.BOLD + "Edit Spawn").tooltip(ChatColor.GOLD + "Edit " + team.toString() + "'s spawns").command(command + "Edit").send(p);
                    }
                }

            }

        }
    }
}
