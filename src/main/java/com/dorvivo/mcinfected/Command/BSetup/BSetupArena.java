/*
 * Builds the clickable setup books for a lobby's arenas, choosing the page by how many command
 * arguments arrive: four lists the lobby's arenas, five opens one arena's settings page, and six
 * opens a sub-page for a spawn team or the description. A click either runs a longer or shorter
 * /McInfected command, which comes back here and redraws a page, or changes the Arena directly,
 * saves it and re-runs the current page command so the book shows the new state. After any branch,
 * the BSetupCommand footer is appended and the book is opened for the player.
 */
package com.dorvivo.mcinfected.Command.BSetup;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Command.BSetupCommand;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Prompts.AddArenaDescriptionPrompt;
import com.dorvivo.mcinfected.Prompts.CreateArenaPrompt;
import com.dorvivo.mcinfected.Prompts.RenameArenaPrompt;
import com.dorvivo.mcinfected.Prompts.SetCreatorPrompt;
import com.dorvivo.mcinfected.Prompts.SetMaxPlayersPrompt;
import com.dorvivo.mcinfected.Prompts.SetMinPlayersPrompt;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.events.message.FancyClickEvent;
import me.dorvivo.bimmcore.items.Items;
import me.dorvivo.bimmcore.menus.Book;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds the arena pages as static methods with no state. The arguments are read as args[2] the
 * lobby name, args[4] the arena name and args[5] the sub-page, the same layout as the command
 * getSpawnBook builds.
 */
public class BSetupArena {

    @SuppressWarnings("deprecation")
    public static void run(final Player player, final String[] args) {
        // path is the whole current command, with its leading slash and a trailing space, so
        // appending one word gives the next page down. For BSetup Lobbies L1 Arenas it is
        // "/McInfected BSetup Lobbies L1 Arenas ", and the later path.substring(1) drops the slash
        // because performCommand takes the command without it.
        final String path = "/McInfected " + StringUtil.combineArgs(args, 0, args.length - 1, false) + " ";
        Book book = new Book();

        // With four arguments, every arena in the lobby named by args[2] is listed as a link that
        // runs path plus that arena's name.
        if (args.length == 4) { // List Arenas
            Lobby lobby = McInfected.getLobbyManager().getLobby(args[2]);


            book.addLine("" + ChatColor.DARK_RED + ChatColor.BOLD + "Managing Arenas");
            book.addBlankLine();

            for (Arena arena : lobby.getArenaManager().getArenas()) {
                // The red warning line is added to the tooltip only when the arena manager reports
                // the arena as not valid by its name.
                String toolTip = ChatColor.GOLD + "Edit " + arena.getName() + (lobby.getArenaManager().isValidArena(arena.getName()) ? "" : "\n" + ChatColor.DARK_RED
                        + "This lobby isn't fully setup yet.");
                book.addLine(new FancyMessage(arena.getName()).tooltip(toolTip).command(path + arena.getName()));
            }

            book.addBlankLine();
            // Creation goes through a prompt rather than a command, and the prompt is handed the
            // current args.
            book.addLine(new FancyMessage("Create new Arena").tooltip(ChatColor.GOLD + "Create a new Arena").onClick(new FancyClickEvent() {
                @Override
                public void onClick() {
                    BSetupCommand.openConversation(player, args, new CreateArenaPrompt());
                }
            }));

        } else if (args.length >= 5) {

            // With five or more arguments, the lobby (args[2]) and arena (args[4]) are looked up
            // by name once and captured by every click handler below, so a later click acts on
            // these same objects.
            final Lobby lobby = McInfected.getLobbyManager().getLobby(args[2]);
            final Arena arena = lobby.getArenaManager().getArena(args[4]);

            // The arena page holds links to the three spawn sub-pages, settings that are edited in
            // place or through a prompt, and the rename, unload and delete actions.
            if (args.length == 5) { // View Arena

                book.addLine("" + ChatColor.DARK_RED + ChatColor.BOLD + "Managing " + arena.getName());
                book.addBlankLine();

                book.addLine("" + ChatColor.DARK_GRAY + ChatColor.UNDERLINE + "Spawns");
                // Each spawn link appends a lower-case team word to path, which is the word that
                // the six-argument branch matches in args[5] and that getSpawnBook rebuilds from
                // the team name.
                book.addLine(new FancyMessage("Global Spawns").tooltip(ChatColor.YELLOW + "Global Spawns" + ChatColor.GOLD + " are spawns", ChatColor.GOLD
                        + "that both teams can spawn at.", "", ChatColor.GRAY + "Click to manage Global spawns").command(path + "global"));
                book.addLine(new FancyMessage("Human Spawns").tooltip(ChatColor.YELLOW + "Human Spawns" + ChatColor.GOLD + " are spawns", ChatColor.GOLD
                        + "that only Humans can spawn at.", "", ChatColor.GRAY + "Click to manage Human spawns").command(path + "human"));
                book.addLine(new FancyMessage("Infected Spawns").tooltip(ChatColor.YELLOW + "Infected Spawns" + ChatColor.GOLD + " are spawns that", ChatColor.GOLD
                        + "only Infected can spawn at.", "", ChatColor.GRAY + "Click to manage Infected spawns").command(path + "infected"));
                book.addBlankLine();

                book.addLine("" + ChatColor.DARK_GRAY + ChatColor.UNDERLINE + "Settings");

                // Set Icon to the item in hand
                book.addLine(new FancyMessage("Icon").tooltip(ChatColor.YELLOW + "Icon" + ChatColor.GOLD + " is the item that will", ChatColor.GOLD
                        + "represent this arena.", "", ChatColor.DARK_AQUA + "Current Icon:", new Items(arena.getIcon()).toString(), ChatColor.GRAY
                        + "Click to change the icon to", ChatColor.GRAY + "the item in your hand.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        // The held item becomes the icon and is saved at once; re-running
                        // path.substring(1) then redraws this page, so the tooltip shows the new
                        // icon.
                        arena.setIcon(player.getItemInHand());
                        arena.save();
                        player.performCommand(path.substring(1));
                    }
                }));

                // Set Arena description
                book.addLine(new FancyMessage("Description").tooltip(ChatColor.YELLOW + "Description" + ChatColor.GOLD + " is a description", ChatColor.GOLD
                        + "of the arena that will be shown", ChatColor.GOLD + "whilst players vote.", "\n", ChatColor.GRAY + "Click to edit the description")
                        .command(path + "description"));

                // Set Arena creator
                book.addLine(new FancyMessage("Creator").tooltip(ChatColor.YELLOW + "Create" + ChatColor.GOLD + " is the name of who", ChatColor.GOLD
                        + "built this arena.", "", ChatColor.DARK_AQUA + "Current Creator:", arena.getCreator() != null ? arena.getCreator() : "",
                        "", ChatColor.GRAY + "Click to change the creator").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        // The creator, and likewise the max and min players below, is edited
                        // through a prompt; the tooltips only show the current values, and a null
                        // creator appears as an empty line.
                        BSetupCommand.openConversation(player, args, new SetCreatorPrompt());
                    }
                }));

                // Set Arena max players
                book.addLine(new FancyMessage("Max Players").tooltip(ChatColor.YELLOW + "Max Players" + ChatColor.GOLD + " is the max amount of players", ChatColor.GOLD
                        + "that can be present to vote for", ChatColor.GOLD + "this arena.", "", ChatColor.DARK_AQUA + "Current Max Players:",
                        arena.getMaxPlayers() + "", "", ChatColor.GRAY + "Click to change the max.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        BSetupCommand.openConversation(player, args, new SetMaxPlayersPrompt());
                    }
                }));

                // Set Arena min players
                book.addLine(new FancyMessage("Min Players").tooltip(ChatColor.YELLOW + "Min Players" + ChatColor.GOLD + " is the min amount of players", ChatColor.GOLD
                        + "that are needed to vote for", ChatColor.GOLD + "this arena.", "", ChatColor.DARK_AQUA + "Current Min Players:",
                        arena.getMinPlayers() + "", "", ChatColor.GRAY + "Click to change the min.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        BSetupCommand.openConversation(player, args, new SetMinPlayersPrompt());
                    }
                }));

                book.addBlankLine();
                book.addLine("" + ChatColor.DARK_GRAY + ChatColor.UNDERLINE + "Manage");

                // Rename command
                book.addLine(new FancyMessage("Rename Arena").tooltip(ChatColor.YELLOW + "Rename Arena" + ChatColor.GOLD + " will open the prompt",
                        ChatColor.GOLD + "to rename the Arena.", "", ChatColor.DARK_AQUA + "Current Arena Name:", arena.getName(), "",
                        ChatColor.GRAY + "Click to open the prompt.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        BSetupCommand.openConversation(player, args, new RenameArenaPrompt());
                    }
                }));

                // Unload command
                book.addLine(new FancyMessage("Unload Arena").tooltip(ChatColor.YELLOW + "Unload Arena" + ChatColor.GOLD + " make it so McInfected",
                        ChatColor.GOLD + "no longer sees this arena.", "", ChatColor.GRAY + "Click to unload.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        // Unloading first asks for confirmation in a separate book whose single
                        // line holds YES and then, after padding spaces added with then, NO.
                        final Book confirmBook = new Book();
                        confirmBook.addLine("Are you sure?");
                        confirmBook.addLine(new FancyMessage("" + ChatColor.BOLD + ChatColor.GREEN + "YES")
                                .tooltip("There is no going back once clicked").onClick(new FancyClickEvent() {
                                    @Override
                                    public void onClick() {
                                        lobby.getArenaManager().unloadArena(arena);
                                        // The command is cut back by one word to reach the arena
                                        // list: path splits on spaces into /McInfected, BSetup,
                                        // Lobbies, L1, Arenas, A (the trailing space adds no
                                        // element), joining elements 0 to length-2 gives
                                        // /McInfected BSetup Lobbies L1 Arenas, and substring(1)
                                        // removes the slash.
                                        player.performCommand(StringUtil.combineArgs(path.split(" "), 0, path.split(" ").length - 2, false).substring(1));
                                    }
                                }).then("          " + ChatColor.RED + "NO").onClick(new FancyClickEvent() {
                                    @Override
                                    public void onClick() {
                                        // NO only reopens this arena page, changing nothing.
                                        player.performCommand(path.substring(1));
                                    }
                                }));
                        confirmBook.openFor(player);
                    }
                }));

                // Delete command
                book.addLine(new FancyMessage("Delete Arena").tooltip(ChatColor.YELLOW + "Delete Arena" + ChatColor.GOLD + " will remove this arena", "",
                        ChatColor.RED + "There is no going back once done.", "", ChatColor.GRAY + "Click to delete.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        // Uses the same confirmation layout as unloading, but YES calls
                        // deleteArena instead of unloadArena before returning to the arena list.
                        final Book confirmBook = new Book();
                        confirmBook.addLine("Are you sure?");
                        confirmBook.addLine(new FancyMessage("" + ChatColor.BOLD + ChatColor.GREEN + "YES")
                                .tooltip("There is no going back once clicked").onClick(new FancyClickEvent() {
                                    @Override
                                    public void onClick() {
                                        lobby.getArenaManager().deleteArena(arena);
                                        player.performCommand(StringUtil.combineArgs(path.split(" "), 0, path.split(" ").length - 2, false).substring(1));
                                    }
                                }).then("          " + ChatColor.RED + "NO").onClick(new FancyClickEvent() {
                                    @Override
                                    public void onClick() {
                                        player.performCommand(path.substring(1));
                                    }
                                }));
                        confirmBook.openFor(player);
                    }
                }));
            } else if (args.length == 6) {

                // With six arguments, args[5] picks the sub-page; any other word leaves the book
                // empty apart from the footer.
                if (args[5].equals("global")) {
                    // getSpawnBook appends to the book it is given and returns that same book, so
                    // the reassignment still points at the filled book.
                    book = getSpawnBook(book, arena, IPlayer.Team.Global, player);

                } else if (args[5].equals("human")) {
                    book = getSpawnBook(book, arena, IPlayer.Team.Human, player);

                } else if (args[5].equals("infected")) {
                    book = getSpawnBook(book, arena, IPlayer.Team.Infected, player);

                } else if (args[5].equals("description")) {

                    book.addLine("" + ChatColor.DARK_RED + ChatColor.BOLD + "Managing Descs");
                    book.addBlankLine();

                    // All description lines, with colour codes applied by StringUtil.addColor, are
                    // joined back to back into the Show All tooltip; with no lines the tooltip is
                    // an empty string.
                    String allText = "";
                    for (int i = 0; i < arena.getDescription().size(); i++) {
                        allText += StringUtil.addColor(arena.getDescription().get(i));
                    }
                    book.addLine(new FancyMessage(ChatColor.DARK_GREEN + "[Show All]").tooltip(allText));

                    if (arena.getDescription().size() > 0) {
                        for (int i = 0; i < arena.getDescription().size(); i++) {
                            // num is a final copy of i so the click handler can capture it; each
                            // handler removes its line by this index.
                            final int num = i;
                            String line = arena.getDescription().get(i);
                            // Each line is cut to at most 15 characters and followed by "..": a
                            // 20-character line shows its first 15, while Math.min keeps a
                            // 4-character line whole instead of letting substring throw.
                            book.addLine(new FancyMessage(line.substring(0, Math.min(line.length(), 15)) + "..").tooltip(line, "", ChatColor.RED
                                    + "Click here to remove this line", "", ChatColor.RED + "This cannot be undone").onClick(new FancyClickEvent() {
                                @Override
                                public void onClick() {

                                    // Removing a line shifts every later line down one index, so
                                    // the page is redrawn at once from the saved list to give each
                                    // entry its new index.
                                    arena.getDescription().remove(num);
                                    arena.save();
                                    player.performCommand(path.substring(1));
                                }
                            }));
                        }
                    }

                    // New description lines come from a prompt that is handed the current args.
                    book.addLine(new FancyMessage("Add new line").tooltip(ChatColor.GOLD + "Add a new line to the description").onClick(
                            new FancyClickEvent() {
                                @Override
                                public void onClick() {
                                    BSetupCommand.openConversation(player, args, new AddArenaDescriptionPrompt());

                                }
                            }));

                }

            }
        }

        // This runs for every argument count, so an unmatched count or sub-page still opens a book
        // holding only the footer.
        BSetupCommand.addFooter(book, args).openFor(player);
    }

    /**
     * Adds one team's spawns to book, each removable by a click and followed by a TP link, plus an
     * entry that adds the player's current position, and returns the same book.
     */
    private static Book getSpawnBook(Book book, final Arena arena, final IPlayer.Team team, final Player player) {

        // Unlike run, this path is rebuilt from the arena's own lobby and name, has no trailing
        // space, and ends in the lower-case team name. For lobby L1, arena A and team Human it is
        // /McInfected BSetup Lobbies L1 Arenas A human, the page run reaches when args[5] is
        // human.
        final String path = "/McInfected BSetup Lobbies " + arena.getLobby().getName() + " Arenas " + arena.getName() + " " + team.name().toLowerCase();

        book.addLine("" + ChatColor.DARK_RED + ChatColor.BOLD + "Managing " + StringUtil.getPropercase(team.name()));
        book.addBlankLine();

        // Add all previous spawns with a click event to remove that spawn

        for (final Coords coords : arena.getSpawns(team)) {
            // Clicking the coordinate text removes that spawn and saves the arena; the [TP] part
            // added with then has its own tooltip and handler.
            book.addLine(new FancyMessage(coords.getX() + ", " + coords.getY() + "," + coords.getZ()).tooltip(ChatColor.RED
                    + "Click here to remove this spawn", "", ChatColor.RED + "This cannot be undone").onClick(new FancyClickEvent() {
                @Override
                public void onClick() {
                    arena.removeSpawn(team, coords);
                    arena.save();
                    player.performCommand(path.substring(1));
                }
            }).then(ChatColor.DARK_GREEN + "[TP]").tooltip(ChatColor.GOLD + "Teleport to this spawn").onClick(new FancyClickEvent() {
                @Override
                public void onClick() {
                    // Teleports the player to the stored spawn, then redraws this page one server
                    // tick later through the scheduler rather than within the same call.
                    player.teleport(coords.asLocation());

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.performCommand(path.substring(1));
                        }
                    }.runTaskLater(McInfected.getInstance(), 1L);
                }
            }));
        }

        // Add Click event that sets your current location to a Spawn
        book.addLine(new FancyMessage("Add new spawn").tooltip(ChatColor.GOLD + "Add you current location as a spawn").onClick(new FancyClickEvent() {
            @Override
            public void onClick() {

                // The new spawn is the player's location at click time, wrapped in Coords, and is
                // added to the arena the lobby manager returns for these lobby and arena names.
                McInfected.getLobbyManager().getLobby(arena.getLobby().getName()).getArenaManager().getArena(arena.getName())
                        .addSpawn(team, new Coords(player.getLocation()));
                arena.save();
                player.performCommand(path.substring(1));
            }
        }));

        return book;

    }

}
