/*
 * Setup menu for lobbies, created with the prefix Lobbies and an entry that runs /McInfected
 * BSetup Lobbies. run picks a page from the arguments: two list all lobbies, three show one
 * lobby's settings, and four or more with Arenas in args[3] go whole to BSetupArena.run. Settings
 * are changed by click handlers that update the Lobby, save it and re-run the current page
 * command, while creating and renaming go through prompts. Pages built here get the BSetupCommand
 * footer before they open.
 */
package com.dorvivo.mcinfected.Command.BSetup;

import com.dorvivo.mcinfected.Command.BSetupCommand;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Prompts.CreateLobbyPrompt;
import com.dorvivo.mcinfected.Prompts.RenameLobbyPrompt;

import me.dorvivo.bimmcore.Coords;
import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.events.message.FancyClickEvent;
import me.dorvivo.bimmcore.menus.Book;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LobbyBSetup extends BSetupMenu {

    public LobbyBSetup() {
        // The entry's command, BSetup Lobbies after the command name, is the two-argument case
        // that run answers with the lobby list.
        super("Lobbies", new FancyMessage("Manage Lobbies").command("/McInfected BSetup Lobbies").tooltip(ChatColor.GOLD + "Click to manage lobbies"));
    }

    @Override
    public void run(final Player player, final String[] args) {

        // Built the same way as in BSetupArena.run: the current command with its slash and a
        // trailing space. For BSetup Lobbies it is "/McInfected BSetup Lobbies ", so appending a
        // lobby name links to that lobby's page.
        final String path = "/McInfected " + StringUtil.combineArgs(args, 0, args.length - 1, false) + " ";
        Book book = new Book();


        // Arena pages are handed over whole; this branch skips the footer below because
        // BSetupArena.run adds its own and opens the book itself.
        if (args.length >= 4 && args[3].equals("Arenas")) {
            BSetupArena.run(player,args);
        } else {
            if (args.length == 2) { // Shows all lobbys created / setup
                
                book.addLine("" + ChatColor.DARK_RED + ChatColor.BOLD + "Managing Lobbies");
                book.addBlankLine();
                
                // Each loaded lobby becomes a link that runs path plus its name, which is the
                // three-argument lobby page.
                for (Lobby listedLobby : McInfected.getLobbyManager().getLobbys()) {

                    // Lobby selector
                    book.addLine(new FancyMessage(listedLobby.getName()).command(path + listedLobby.getName()).tooltip(
                            ChatColor.GOLD + "Edit " + listedLobby.getName()));
                }
                
                book.addBlankLine();
                book.addLine(new FancyMessage("Create new Lobby").tooltip(ChatColor.GOLD + "Create a new lobby").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        BSetupCommand.openConversation(player, args, new CreateLobbyPrompt());
                    }
                }));

            } else {
                // Setup Lobby
                final Lobby lobby = McInfected.getLobbyManager().getLobby(args[2]);

                if (args.length == 3) {
                    book.addLine("" + ChatColor.DARK_RED + ChatColor.BOLD + "Managing " + lobby.getName());
                    // Manage Arenas appends Arenas to path, giving the four-argument command that
                    // the first check in run passes to BSetupArena.
                    book.addBlankLine();
                    // Manage Arenas
                    book.addLine(new FancyMessage(ChatColor.UNDERLINE + "Manage Arenas").tooltip(ChatColor.GOLD + "View this lobbies Arenas").command(
                            path + "Arenas"));

                    book.addBlankLine();

                    // Clickable that selects current location as leave location
                    book.addLine(new FancyMessage("Leave Location").tooltip(ChatColor.YELLOW + "Leave Location" + ChatColor.GOLD + " is where a player will",
                            ChatColor.GOLD + "be sent when they leave the lobby.", "", ChatColor.DARK_AQUA + "Current Leave Location:",
                            lobby.getLeaveLocation() != null ? lobby.getLeaveLocation().toStringIgnoreYawAndPitch() : "", ChatColor.GRAY
                                    + "Click to set it to", ChatColor.GRAY + "your current position.").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // Stores the player's position at click time as the leave location,
                            // saves the lobby and redraws this page; the same part also carries
                            // command(path), which points at this page too.
                            lobby.setLeaveLocation(new Coords(player.getLocation()));
                            lobby.save();
                            player.performCommand(path.substring(1));
                        }
                    }).command(path).then(ChatColor.DARK_GREEN + "[TP]").tooltip(ChatColor.GOLD + "Teleport to this location").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {

                            // TP teleports only when a leave location is set, but the redraw one
                            // tick later is scheduled either way.
                            if (lobby.getLeaveLocation() != null) {
                                player.teleport(lobby.getLeaveLocation().asLocation());
                            }

                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    player.performCommand(path.substring(1));
                                }
                            }.runTaskLater(McInfected.getInstance(), 1L);
                        }
                    }));

                    // Clickable that selects current location as lobby location
                    book.addLine(new FancyMessage("Lobby Location").tooltip(ChatColor.YELLOW + "Lobby Location" + ChatColor.GOLD
                            + " is where a player will", ChatColor.GOLD
                            + " be sent when they join the lobby.", "", ChatColor.DARK_AQUA + "Current Lobby Location:",
                            lobby.getLocation() != null ? lobby.getLocation().toStringIgnoreYawAndPitch() : "", "", ChatColor.GRAY + "Click to set it to",
                            ChatColor.GRAY + "your current position.").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // Works like the leave location but writes the lobby's join location
                            // through setLocation.
                            lobby.setLocation(new Coords(player.getLocation()));
                            lobby.save();
                            player.performCommand(path.substring(1));
                        }
                    }).command(path).then(ChatColor.DARK_GREEN + "[TP]").tooltip(ChatColor.GOLD + "Teleport to this location").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {

                            // As with the leave location, the teleport needs a stored location,
                            // while the redraw is always scheduled.
                            if (lobby.getLocation() != null) {
                                player.teleport(lobby.getLocation().asLocation());
                            }

                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    player.performCommand(path.substring(1));
                                }
                            }.runTaskLater(McInfected.getInstance(), 1L);
                        }
                    }));

                    // Rename command
                    book.addLine(new FancyMessage("Rename Lobby").tooltip(ChatColor.YELLOW + "Rename Lobby" + ChatColor.GOLD + " will open the prompt",
                            ChatColor.GOLD + "to rename the lobby.", "", ChatColor.DARK_AQUA + "Current Lobby Name:", lobby.getName(), "",
                            ChatColor.GRAY + "Click to open the prompt.").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // Renaming happens in a prompt that is handed the current args.
                            BSetupCommand.openConversation(player, args, new RenameLobbyPrompt());
                        }
                    }));

                    // Unload command
                    book.addLine(new FancyMessage("Unload Lobby").tooltip(ChatColor.YELLOW + "Unload Lobby" + ChatColor.GOLD + " make it so McInfected",
                            ChatColor.GOLD + "no longer sees this lobby.", "\n", ChatColor.GRAY + "Click to unload.").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // The confirmation book puts YES and NO on one line, joined with then
                            // and padded by spaces. The Unload Lobby entry also carries a command
                            // built from args minus their last element, which for lobby L1 is
                            // /McInfected BSetup Lobbies, the lobby list.
                            final Book confirmBook = new Book();
                            confirmBook.addLine("Are you sure?");
                            confirmBook.addLine(new FancyMessage("" + ChatColor.BOLD + ChatColor.GREEN + "YES")
                                    .tooltip("There is no going back once clicked").onClick(new FancyClickEvent() {
                                        @Override
                                        public void onClick() {
                                            McInfected.getLobbyManager().unloadLobby(lobby);
                                            // After unloading, the shortened command returns to
                                            // the lobby list: "/McInfected BSetup Lobbies L1 "
                                            // splits into four words, joining elements 0 to 2
                                            // gives /McInfected BSetup Lobbies, and substring(1)
                                            // drops the slash.
                                            player.performCommand(StringUtil.combineArgs(path.split(" "), 0, path.split(" ").length - 2, false).substring(1));
                                        }
                                    }).then("          " + ChatColor.RED + "NO").onClick(new FancyClickEvent() {
                                        @Override
                                        public void onClick() {
                                            // NO reopens this lobby page with nothing changed.
                                            player.performCommand(path.substring(1));
                                        }
                                    }));
                            confirmBook.openFor(player);
                        }
                    }).command("/McInfected " + StringUtil.combineArgs(args, 0, args.length - 2, false)));

                    // Delete command
                    book.addLine(new FancyMessage("Delete Lobby").tooltip(ChatColor.YELLOW + "Delete Lobby" + ChatColor.GOLD + " will remove this lobby",
                            "\n", ChatColor.RED + "There is no going back once done.", "\n", ChatColor.GRAY + "Click to delete.").onClick(
                            new FancyClickEvent() {
                                @Override
                                public void onClick() {
                                    final Book confirmBook = new Book();
                                    confirmBook.addLine("Are you sure?");
                                    confirmBook.addLine(new FancyMessage("" + ChatColor.BOLD + ChatColor.GREEN + "YES").tooltip(
                                            "There is no going back once clicked").onClick(new FancyClickEvent() {
                                        @Override
                                        public void onClick() {
                                            // Works like unloading but calls deleteLobby, then
                                            // returns to the same lobby list.
                                            McInfected.getLobbyManager().deleteLobby(lobby);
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
                            }).command("/McInfected " + StringUtil.combineArgs(args, 0, args.length - 2, false)));
                }
            }
            
            // Runs for the list page and for every lobby-page count, including counts that built
            // nothing, so the footer always appears on these pages.
            BSetupCommand.addFooter(book, args).openFor(player);
        }
        
    }

}
