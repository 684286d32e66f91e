/*
 * Builds the in-game book menus a player uses to set up kits, and picks the page from how many
 * command arguments there are. Two arguments list the Human and Infected kits. Three show one
 * kit's editing page. Four open a sub-page, chosen by the fourth argument, for description,
 * inventory, killstreaks, potion effects or transfer effects. Each link runs the current command
 * with one more argument added. Clicks that change a kit save it and re-run the current command to
 * redraw the page, text input goes to conversation prompts through BSetupCommand, and
 * BSetupCommand also adds the footer to every book.
 */
package com.dorvivo.mcinfected.Command.BSetup;

import com.dorvivo.mcinfected.Command.BSetupCommand;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Prompts.AddKillStreakPrompt;
import com.dorvivo.mcinfected.Prompts.AddKitDescriptionPrompt;
import com.dorvivo.mcinfected.Prompts.AddPotionEffectPrompt;
import com.dorvivo.mcinfected.Prompts.AddTransferEffectPrompt;
import com.dorvivo.mcinfected.Prompts.CreateKitPrompt;
import com.dorvivo.mcinfected.Prompts.RenameKitPrompt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dorvivo.bimmcore.PotionUtil;
import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.events.message.FancyClickEvent;
import me.dorvivo.bimmcore.items.Items;
import me.dorvivo.bimmcore.menus.Book;
import me.dorvivo.bimmcore.messages.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps no fields of its own. Each call to run rebuilds its page from the kit manager and the args
 * it is given, so a page is always redrawn from current kit data.
 */
public class BKitSetup extends BSetupMenu {

    public BKitSetup() {
        // Hands the parent menu the sub-command name "Kits" and a clickable entry that runs the
        // kit-list command, which is the two-argument case of run.
        super("Kits", new FancyMessage("Manage Kits").command("/McInfected BSetup Kits").tooltip(ChatColor.GOLD + "Click to manage kits"));
    }


    @Override
    public void run(final Player player, String[] args) {
        // Rebuilds the command that led here, with a leading slash and a trailing space, so a link
        // only needs to append one more argument. With args BSetup and Kits this gives
        // "/McInfected BSetup Kits ", and appending a kit name gives the command for that kit's
        // page.
        final String path = "/McInfected " + StringUtil.combineArgs(args, 0, args.length - 1, false) + " ";

        Book book = new Book();

        // Two arguments mean no kit is chosen yet, so this branch lists every kit of both teams as
        // links.
        if (args.length == 2) {
            book.addLine(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Managing Kits");
            book.addBlankLine();
            book.addLine(ChatColor.GREEN + "Human Kits");
            // Each kit name links to path plus that name, which arrives back here as args[2] of a
            // three-argument call. The Infected loop below works the same way.
            for(Kit kit : McInfected.getKitManager().getKits(IPlayer.Team.Human)) {
                book.addLine(new FancyMessage(kit.getName()).command(path + kit.getName()).tooltip(ChatColor.GOLD + "Edit " + kit.getName()));
            }
            book.addBlankLine();
            book.addLine(ChatColor.RED + "Infected Kits");
            for(Kit kit : McInfected.getKitManager().getKits(IPlayer.Team.Infected)) {
                book.addLine(new FancyMessage(kit.getName()).command(path + kit.getName()).tooltip(ChatColor.GOLD + "Edit " + kit.getName()));
            }
            book.addBlankLine();
            // Creating a kit needs typed input, so the click starts a conversation with the
            // current args instead of running a command.
            book.addLine(new FancyMessage("Create new Kit").tooltip(ChatColor.GOLD + "Create a new Kit").onClick(new FancyClickEvent() {
                @Override
                public void onClick() {
                    BSetupCommand.openConversation(player, args, new CreateKitPrompt());
                }
            }));
        } else {
            // Every deeper page edits the kit named by args[2], which is the name the kit-list
            // links appended. This single object is captured by all the click handlers below.
            final Kit kit = McInfected.getKitManager().getKit(args[2]);
            // Three arguments show the kit's main page, whose links and handlers lead to the
            // sub-pages and actions.
            if (args.length == 3) {
                book.addLine(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Managing " + kit.getName());
                book.addBlankLine();
                book.addLine(ChatColor.DARK_GRAY + "" + ChatColor.UNDERLINE + "Info");
                // The tooltip shows the current icon as text. A click replaces the icon with
                // whatever the player holds when clicking, not when the book was opened.
                book.addLine(new FancyMessage("Icon").tooltip(ChatColor.YELLOW + "Icon" + ChatColor.GOLD + " is the item that will", ChatColor.GOLD + "represent this kit.", "", ChatColor.DARK_AQUA + "Current Icon:", new Items(kit.getIcon()).toString(), ChatColor.GRAY + "Click to change the icon to", ChatColor.GRAY + "the item in your hand.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        kit.setIcon(player.getItemInHand());
                        // Saves the change before redrawing, so the new value is persisted and not
                        // only held on the in-memory kit.
                        kit.save();
                        // performCommand takes a command without the leading slash, so
                        // substring(1) removes it. For example "/McInfected BSetup Kits Foo "
                        // becomes "McInfected BSetup Kits Foo ", which redraws this page showing
                        // the new item.
                        player.performCommand(path.substring(1));
                    }
                }));
                // Appending "description" gives a four-argument call whose args[3] matches the
                // description branch below. The inventory, killstreaks, pEffects and tEffects
                // links work the same way.
                book.addLine(new FancyMessage("Description").tooltip(ChatColor.YELLOW + "Description" + ChatColor.GOLD + " is a description", ChatColor.GOLD + "of the kit that will be shown.", "", ChatColor.GRAY + "Click to edit the description").command(path + "description"));
                book.addBlankLine();
                book.addLine(ChatColor.DARK_GRAY + "" + ChatColor.UNDERLINE + "Items");
                book.addLine(new FancyMessage("Inventory").tooltip(ChatColor.YELLOW + "Inventory" + ChatColor.GOLD + " is the list of items", ChatColor.GOLD + "players get whilst using the kit.", "", ChatColor.GRAY + "Click to edit the inventory").command(path + "inventory"));
                // Helmet, chestplate, leggings and boots all follow the icon pattern: show the
                // current item, take the item in hand on click, save, then redraw.
                book.addLine(new FancyMessage("Helmet").tooltip(ChatColor.YELLOW + "Helmet" + ChatColor.GOLD + " is the item that will", ChatColor.GOLD + "be put on the player's head.", "", ChatColor.DARK_AQUA + "Current Item:", new Items(kit.getHelmet()).toString(), ChatColor.GRAY + "Click to change the helmet to", ChatColor.GRAY + "the item in your hand.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        kit.setHelmet(player.getItemInHand());
                        kit.save();
                        player.performCommand(path.substring(1));
                    }
                }));
                book.addLine(new FancyMessage("Chestplate").tooltip(ChatColor.YELLOW + "Chestplate" + ChatColor.GOLD + " is the item that will", ChatColor.GOLD + "be put on the player's chest.", "", ChatColor.DARK_AQUA + "Current Item:", new Items(kit.getChestplate()).toString(), ChatColor.GRAY + "Click to change the chestplate to", ChatColor.GRAY + "the item in your hand.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        kit.setChestplate(player.getItemInHand());
                        kit.save();
                        player.performCommand(path.substring(1));
                    }
                }));
                book.addLine(new FancyMessage("Leggings").tooltip(ChatColor.YELLOW + "Leggings" + ChatColor.GOLD + " is the item that will", ChatColor.GOLD + "be put on the player's legs.", "", ChatColor.DARK_AQUA + "Current Item:", new Items(kit.getLeggings()).toString(), ChatColor.GRAY + "Click to change the leggings to", ChatColor.GRAY + "the item in your hand.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        kit.setLeggings(player.getItemInHand());
                        kit.save();
                        player.performCommand(path.substring(1));
                    }
                }));
                book.addLine(new FancyMessage("Boots").tooltip(ChatColor.YELLOW + "Boots" + ChatColor.GOLD + " is the item that will", ChatColor.GOLD + "be put on the player's feet.", "", ChatColor.DARK_AQUA + "Current Item:", new Items(kit.getBoots()).toString(), ChatColor.GRAY + "Click to change the boots to", ChatColor.GRAY + "the item in your hand.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        kit.setBoots(player.getItemInHand());
                        kit.save();
                        player.performCommand(path.substring(1));
                    }
                }));

                book.addBlankLine();

                book.addLine(ChatColor.DARK_GRAY + "" + ChatColor.UNDERLINE + "Misc");

                // These suffixes must equal the strings the args[3] checks compare against, letter
                // case included, or the sub-page comes up empty.
                book.addLine(new FancyMessage("Killstreaks").tooltip(ChatColor.YELLOW + "Killstreaks" + ChatColor.GOLD + " are the items player's", ChatColor.GOLD + "are given at kills.", "", ChatColor.GRAY + "Click to edit the killstreaks").command(path + "killstreaks"));

                book.addLine(new FancyMessage("Potion Effects").tooltip(ChatColor.YELLOW + "Potion Effects" + ChatColor.GOLD + " are the potions players", ChatColor.GOLD + "are given.", "", ChatColor.GRAY + "Click to edit the potion effects").command(path + "pEffects"));

                book.addLine(new FancyMessage("Transfer Effects").tooltip(ChatColor.YELLOW + "Transfer Effects" + ChatColor.GOLD + " are the potions players", ChatColor.GOLD + "are given when they get hit by this kit.", "", ChatColor.GRAY + "Click to edit the transfer effects").command(path + "tEffects"));

                book.addBlankLine();

                book.addLine(ChatColor.DARK_GRAY + "" + ChatColor.UNDERLINE + "Manage");
                // Renaming needs typed input, so it goes through a conversation prompt rather than
                // a direct edit.
                book.addLine(new FancyMessage("Rename Kit").tooltip(ChatColor.YELLOW + "Rename Kit" + ChatColor.GOLD + " will open the prompt", ChatColor.GOLD + "to rename the Kit.", "", ChatColor.DARK_AQUA + "Current Kit Name:", kit.getName(), "", ChatColor.GRAY + "Click to open the prompt.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        BSetupCommand.openConversation(player, args, new RenameKitPrompt());
                    }
                }));

                // Unloading does not act straight away. The click opens a separate confirmation
                // book, and only its YES link calls the kit manager.
                book.addLine(new FancyMessage("Unload Kit").tooltip(ChatColor.YELLOW + "Unload Kit" + ChatColor.GOLD + " make it so McInfected", ChatColor.GOLD + "no longer sees this kit.", "", ChatColor.GRAY + "Click to unload.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        Book confirmBook = new Book();

                        confirmBook.addLine("Are you sure?");

                        // then() puts YES and NO on one line, and the run of spaces keeps the two
                        // click targets apart.
                        confirmBook.addLine(new FancyMessage("" + ChatColor.BOLD + ChatColor.GREEN + "YES").tooltip("There is no going back once clicked").onClick(new FancyClickEvent() {
                            @Override
                            public void onClick() {
                                McInfected.getKitManager().unloadKit(kit);
                                // Return to the kit list by dropping the kit name from the command
                                player.performCommand(StringUtil.combineArgs(path.split(" "), 0, path.split(" ").length - 2, false).substring(1));
                            }
                        }).then("          " + ChatColor.RED + "NO").
                                onClick(new FancyClickEvent() {
                                    @Override
                                    public void onClick() {
                                        // NO changes nothing and re-runs the kit page command,
                                        // returning the player to where they were.
                                        player.performCommand(path.substring(1));
                                    }
                                })
                        );

                        // Opening the confirmation book replaces the menu the player was viewing.
                        confirmBook.openFor(player);
                    }
                }));

                // Delete uses the same confirmation flow as unload but calls deleteKit instead of
                // unloadKit.
                book.addLine(new FancyMessage("Delete Kit").tooltip(ChatColor.YELLOW + "Delete Kit" + ChatColor.GOLD + " will remove this kit", "", ChatColor.RED + "There is no going back once done.", "", ChatColor.GRAY + "Click to delete.").onClick(new FancyClickEvent() {
                    @Override
                    public void onClick() {
                        Book confirmBook = new Book();

                        confirmBook.addLine("Are you sure?");

                        confirmBook.addLine(new FancyMessage("" + ChatColor.BOLD + ChatColor.GREEN + "YES").tooltip("There is no going back once clicked").onClick(new FancyClickEvent() {
                            @Override
                            public void onClick() {
                                McInfected.getKitManager().deleteKit(kit);
                                // String.split drops trailing empty strings, so "/McInfected
                                // BSetup Kits Foo " splits into 4 parts. Joining parts 0 to 2
                                // gives "/McInfected BSetup Kits", and removing the slash runs the
                                // kit list, which no longer shows this kit.
                                player.performCommand(StringUtil.combineArgs(path.split(" "), 0, path.split(" ").length - 2, false).substring(1));
                            }
                        }).then("          " + ChatColor.RED + "NO").
                                onClick(new FancyClickEvent() {
                                    @Override
                                    public void onClick() {
                                        player.performCommand(path.substring(1));
                                    }
                                })
                        );

                        confirmBook.openFor(player);
                    }
                }));

            } else if (args.length == 4) {
                // Each sub-page is chosen by an exact match on args[3]. An unmatched value, or any
                // argument count above four, leaves the body empty, so only the footer is shown.
                if (args[3].equals("description")) {

                    book.addLine(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Managing Descs");
                    book.addBlankLine();
                    // Joins every description line, colour codes applied, into one
                    // newline-separated text for the Show All tooltip. With an empty description
                    // the tooltip is empty.
                    String allDescriptions = "";
                    for(int i = 0; i < kit.getDescription().size(); i++) {
                        allDescriptions += StringUtil.addColor(kit.getDescription().get(i)) + "\n";
                    }
                    book.addLine(new FancyMessage(ChatColor.DARK_GREEN + "[Show All]").tooltip(allDescriptions));

                    if(kit.getDescription().size() > 0) {
                        for(int i = 0; i < kit.getDescription().size(); i++) {
                            final int index = i;
                            final String line = kit.getDescription().get(i);

                            // Each entry shows at most the first 15 characters plus "..", with the
                            // full line in the tooltip. A 20-character line shows characters 0 to
                            // 14, and a 4-character line such as "Fast" shows "Fast..".
                            book.addLine(new FancyMessage(line.substring(0, Math.min(line.length(), 15)) + "..").tooltip(line, "", ChatColor.RED + "Click here to remove this line", "", ChatColor.RED + "This cannot be undone").onClick(new FancyClickEvent() {
                                @Override
                                public void onClick() {
                                    // Removes by the position captured when the book was built.
                                    // The page is redrawn after each removal, so the next set of
                                    // links carries positions that fit the shortened list.
                                    kit.getDescription().remove(index);
                                    kit.save();
                                    player.performCommand(path.substring(1));
                                }
                            }));
                        }
                    }

                    book.addLine(new FancyMessage("Add new line").tooltip(ChatColor.GOLD + "Add a new line to the description").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // New lines are typed into a conversation prompt, and that prompt
                            // receives the current args.
                            BSetupCommand.openConversation(player, args, new AddKitDescriptionPrompt());
                        }
                    }));
                } else if (args[3].equals("inventory")) {

                    book.addLine(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Managing Inventory");
                    book.addBlankLine();

                    // Inventory entries are shown through their Items text form, cut to 15
                    // characters like the description lines, and removed by their captured
                    // position.
                    if(kit.getInventory().size() > 0) {
                        for(int i = 0; i < kit.getInventory().size(); i++) {
                            final int index = i;
                            final ItemStack stack = kit.getInventory().get(i);
                            final String itemText = new Items(stack).toString();
                            book.addLine(new FancyMessage(itemText.substring(0, Math.min(itemText.length(), 15)) + "..").tooltip(itemText, "", ChatColor.RED + "Click here to remove this item", "", ChatColor.RED + "This cannot be undone").onClick(new FancyClickEvent() {
                                @Override
                                public void onClick() {
                                    kit.getInventory().remove(index);
                                    kit.save();
                                    player.performCommand(path.substring(1));
                                }
                            }));
                        }
                    }

                    book.addLine(new FancyMessage("Add new item").tooltip(ChatColor.GOLD + "Add the item in your hand to the kit").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // Adds the item in hand, passed through Items, to the end of the kit
                            // inventory. It then saves and redraws, so the new entry appears last.
                            kit.getInventory().add(new Items(player.getItemInHand()).getItem());
                            kit.save();
                            player.performCommand(path.substring(1));
                        }
                    }));
                } else if (args[3].equals("killstreaks")) {

                    book.addLine(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Managing Streaks");
                    book.addBlankLine();

                    if(!kit.getKillStreaks().isEmpty()) {
                        // Killstreaks map a streak number to a list of reward strings. The page
                        // follows the map's iteration order, with a numbered header above the
                        // rewards for each streak.
                        for(Map.Entry<Integer, List<String>> entry : kit.getKillStreaks().entrySet()) {
                            final int streak = entry.getKey();
                            book.addLine(ChatColor.GRAY + "" + streak + ".");
                            for(int i = 0; i < entry.getValue().size(); i++) {
                                final String reward = entry.getValue().get(i);
                                book.addLine(new FancyMessage(reward.substring(0, Math.min(reward.length(), 15)) + "..").tooltip(reward, "", ChatColor.RED + "Click here to remove this streak", "", ChatColor.RED + "This cannot be undone").onClick(new FancyClickEvent() {
                                    @Override
                                    public void onClick() {
                                        // Works on the map and list the kit returns. It removes
                                        // the reward, puts the list back under its streak, and
                                        // hands the map to setKillStreaks before saving.
                                        HashMap<Integer, List<String>> killStreaks = kit.getKillStreaks();
                                        List<String> list = killStreaks.get(streak);
                                        // This is List.remove(Object), so when the same reward
                                        // text appears twice under one streak, the first equal
                                        // entry is removed, not necessarily the one clicked.
                                        list.remove(reward);
                                        // An emptied list stays in the map under its streak, so
                                        // that streak number is still listed with no rewards
                                        // beneath it.
                                        killStreaks.put(streak, list);
                                        kit.setKillStreaks(killStreaks);
                                        kit.save();
                                        player.performCommand(path.substring(1));
                                    }
                                }));
                            }
                            book.addBlankLine();
                        }
                    }

                    book.addLine(new FancyMessage("Add new streak").tooltip(ChatColor.GOLD + "Add a new killstreak to the kit").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // Adding a killstreak needs both a streak number and a reward, so it
                            // goes through a conversation prompt.
                            BSetupCommand.openConversation(player, args, new AddKillStreakPrompt());
                        }
                    }));
                } else if (args[3].equals("pEffects")) {

                    book.addLine(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Managing pEfftects");
                    book.addBlankLine();

                    if (kit.getPotions().size() > 0) {
                        for (int i = 0;i < kit.getPotions().size(); i++) {
                            final int index = i;
                            // Potion effects are shown through PotionUtil's string form, cut to 15
                            // characters plus "..", with the full text in the tooltip.
                            final String potionEffectToString = PotionUtil.getPotionEffectToString(kit.getPotions().get(i));
                            book.addLine(new FancyMessage(potionEffectToString.substring(0, Math.min(potionEffectToString.length(), 15)) + "..").tooltip(potionEffectToString, "", ChatColor.RED + "Click here to remove this effect", "", ChatColor.RED + "This cannot be undone").onClick(new FancyClickEvent() {
                                @Override
                                public void onClick() {
                                    // Removes by the position captured at render time, then saves
                                    // and redraws, in the same way as description and inventory
                                    // entries.
                                    kit.getPotions().remove(index);
                                    kit.save();
                                    player.performCommand(path.substring(1));
                                }
                            }));
                        }
                    }

                    book.addLine(new FancyMessage("Add new Potion").tooltip(ChatColor.GOLD + "Add a new Potion to the kit").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            BSetupCommand.openConversation(player, args, new AddPotionEffectPrompt());
                        }
                    }));
                } else if (args[3].equals("tEffects")) {

                    book.addLine(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Managing tEfftecs");
                    book.addBlankLine();

                    // Transfer effects are a separate list from the kit's own potions but are
                    // displayed, cut and removed the same way.
                    if (kit.getTransferPotions().size() > 0) {
                        for (int i = 0;i < kit.getTransferPotions().size(); i++) {
                            final int index = i;
                            final String potionEffectToString = PotionUtil.getPotionEffectToString(kit.getTransferPotions().get(i));
                            book.addLine(new FancyMessage(potionEffectToString.substring(0, Math.min(potionEffectToString.length(), 15)) + "..").tooltip(potionEffectToString, "", ChatColor.RED + "Click here to remove this effect", "", ChatColor.RED + "This cannot be undone").onClick(new FancyClickEvent() {
                                @Override
                                public void onClick() {
                                    kit.getTransferPotions().remove(index);
                                    kit.save();
                                    player.performCommand(path.substring(1));
                                }
                            }));
                        }
                    }

                    book.addLine(new FancyMessage("Add new Potion").tooltip(ChatColor.GOLD + "Add a new Potion to the kit").onClick(new FancyClickEvent() {
                        @Override
                        public void onClick() {
                            // Adding a transfer effect goes through its own prompt, so it is
                            // stored in the transfer list rather than the kit's potion list.
                            BSetupCommand.openConversation(player, args, new AddTransferEffectPrompt());
                        }
                    }));
                }
            }
        }

        // Every branch reaches this point, so every page, including an empty one, gets the footer
        // built from the current args before it opens.
        BSetupCommand.addFooter(book, args).openFor(player);
    }
}
