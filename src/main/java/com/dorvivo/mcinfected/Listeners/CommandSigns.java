/*
 * Guards and runs command signs. Writing a sign whose first line reads [McInfected] needs
 * McInfected.Setup. Right-clicking such a sign makes the clicking player run the built command, so
 * that player's own permissions decide what runs.
 */
package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import org.bukkit.ChatColor;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * A sign whose first line is [McInfected] runs "/McInfected <lines 2-4>" for whoever uses it.
 */
public class CommandSigns implements Listener {

    public static boolean isCommandSign(String firstLine) {
        // Colour codes are stripped and case ignored, so a coloured [mcinfected] also counts.
        return ChatColor.stripColor(firstLine).equalsIgnoreCase("[McInfected]");
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onSignChange(SignChangeEvent event) {
        if (isCommandSign(event.getLine(0)) && !event.getPlayer().hasPermission("McInfected.Setup")) {
            McInfected.getMessanger().send(event.getPlayer(), true, Messanger.Messages.Error__Misc__Invalid_Permission);
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onSignUse(PlayerInteractEvent event) {
        // Only a right-click on a block gives a state; other actions leave null, which fails the
        // Sign test.
        BlockState state = event.getAction() == Action.RIGHT_CLICK_BLOCK ? event.getClickedBlock().getState() : null;
        if (state instanceof Sign && isCommandSign(((Sign) state).getLine(0))) {
            StringBuilder command = new StringBuilder("McInfected");
            // Lines left blank after stripping colours are skipped, e.g. lines Vote, empty, Arena1
            // build McInfected Vote Arena1.
            for (int i = 1; i < 4; i++)
                if (!ChatColor.stripColor(((Sign) state).getLine(i)).isEmpty())
                    command.append(" ").append(ChatColor.stripColor(((Sign) state).getLine(i)));
            event.setCancelled(true);
            event.getPlayer().performCommand(command.toString());
        }
    }
}
