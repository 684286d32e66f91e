/*
 * Bukkit event handlers that restrict what players inside a lobby may do. Each handler first asks
 * the lobby manager whether the player is playing, and does nothing for anyone else. The per-lobby
 * settings then decide whether hunger, natural regeneration, mob targeting and block breaking are
 * allowed. Blocks broken or placed during the Game, Infecting and GameOver states are recorded on
 * the lobby through addEditedBlock. Players who quit are sent through LeaveCommand.leave with the
 * LogOff cause.
 */
package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.Command.LeaveCommand;
import com.dorvivo.mcinfected.Events.McInfectedPlayerLeaveEvent;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class MiscListeners implements Listener {

    
    /**
     * Projectiles fired by a playing player outside the Game state are removed one tick (1L) after
     * they hit, so shots fired while waiting do not stay in the world. The null check runs inside
     * the delayed task, when that tick comes.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onArrowShoot(final ProjectileHitEvent e) {
        if (e.getEntity().getShooter() instanceof Player) {
            Player player = (Player) e.getEntity().getShooter();
            if ((McInfected.getLobbyManager().isPlaying(player) && (McInfected.getLobbyManager().getLobby(player).getGameState() != Lobby.GameState.Game))) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(McInfected.getInstance(), new Runnable() {

                    @Override
                    public void run() {
                        if (e.getEntity() != null) {
                            e.getEntity().remove();
                        }
                    }
                }, 1L);
            }
        }

    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onCropTrample(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // A PHYSICAL action on farmland (SOIL) is a trample, and cancelling it keeps the map's
        // crops as they are.
        if ((McInfected.getLobbyManager().isPlaying(player) && (event.getAction() == Action.PHYSICAL) && (event.getClickedBlock().getType() == Material.SOIL))) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityTarget(EntityTargetEvent event) {
        if (event.getTarget() != null) {
            if (event.getTarget() instanceof Player) {
                Player player = (Player) event.getTarget();
                if (McInfected.getLobbyManager().isPlaying(player)) {
                    IPlayer iPlayer = McInfected.getLobbyManager().getIPlayer(player);
                    IPlayer.Team team = iPlayer.getTeam();
                    Lobby lobby = iPlayer.getLobby();
                    // Each team has its own setting. A player whose team is neither Human nor
                    // Infected is left targetable.
                    if (team == IPlayer.Team.Human && !McInfected
                            .getSettings().getMobsCanTargetHumans(lobby))
                        event.setCancelled(true);
                    else if (team == IPlayer.Team.Infected && !McInfected
                            .getSettings().getMobsCanTargetZombies(lobby))
                        event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Hits by a player on paintings and item frames are cancelled here. The
     * HangingBreakByEntityEvent handler below cancels the removal itself, so both are needed to
     * keep these entities intact.
     */
    @EventHandler
    public void onHangingEntityBroken(EntityDamageByEntityEvent event) {
        if ((event.getEntity() instanceof Painting || event.getEntity() instanceof ItemFrame)
                && event.getDamager() instanceof Player) {
            if (McInfected.getLobbyManager().isPlaying((Player) event.getDamager()))
                event.setCancelled(true);
        }
    }

    @EventHandler
    public void onHangingEntityBroken(HangingBreakByEntityEvent event) {
        if (event.getRemover() instanceof Player) {
            if (McInfected.getLobbyManager().isPlaying((Player) event.getRemover()))
                event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerBreakBlock(BlockBreakEvent event) {
        if (McInfected.getLobbyManager().isPlaying(event.getPlayer())) {
            Lobby lobby = McInfected.getLobbyManager().getLobby(event.getPlayer());
            // Breaking is only considered in the three in-game states. In InLobby, PreGame and
            // Voting, every break by a playing player is cancelled.
            if (lobby.getGameState() == Lobby.GameState.Game || lobby.getGameState() == Lobby.GameState.GameOver || lobby.getGameState() == Lobby.GameState.Infecting) {
                if (McInfected.getSettings().getAllowedToBreakBlocks(lobby)) {
                    // The whitelist holds ItemStacks, so a match needs the same type, amount 1 and
                    // the same data value. For example, a block with data 2 only matches an entry
                    // built with data 2 and amount 1.
                    if (McInfected.getSettings().getBlocksAllowedToBreak(lobby).contains(new ItemStack(event.getBlock().getType(), 1, event.getBlock().getData()))) {
                        // Only the first change at a location is recorded, with its original type
                        // and data. Breaking a recorded location whose original was air drops that
                        // record, as the break leaves air there already.
                        if (lobby.getEditedBlocks().containsKey(event.getBlock().getLocation()) && lobby.getEditedBlocks().get(event.getBlock().getLocation()).getItemType() == Material.AIR)
                            lobby.removeEditedBlock(event.getBlock().getLocation());
                        else
                            lobby.addEditedBlock(event.getBlock().getLocation(), event.getBlock().getType(), event.getBlock().getData());
                        // The block is cleared here directly while the event itself goes on
                        // uncancelled.
                        event.getBlock().setType(Material.AIR);
                    } else
                        event.setCancelled(true);
                } else
                    event.setCancelled(true);
            } else
                event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerCommandAttempt(PlayerCommandPreprocessEvent event) {

        //Easter egg: shows the buyer name to the plugin owner
        if (event.getMessage().equals("-McInfectedBuyerName") && event.getPlayer().getName().equals("ExampleOwner")) {
            event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Buyer: " + ChatColor.YELLOW + McInfected.downloadedBy);

            // The message is emptied as well as cancelled, so no command runs for it.
            event.setMessage("");
            event.setCancelled(true);
        }

        // Ops are exempt from both command filters below.
        if (McInfected.getLobbyManager().isPlaying(event.getPlayer()) && !event.getPlayer().isOp()) {
            String cmd = null;

            // Only the first word is compared, including its leading slash. For example, "/spawn
            // here" yields "/spawn", which is lowercased before the lookups.
            if (event.getMessage().contains(" "))
                cmd = event.getMessage().split(" ")[0];
            else
                cmd = event.getMessage();

            // A blocked command is cancelled silently. Processing continues, so it can still
            // receive the error message below.
            if (McInfected.getSettings().getBlockedCommands().contains(cmd.toLowerCase()))
                event.setCancelled(true);

            // Anything not in the allowed list is refused with an error, unless the whole message
            // contains "inf" or "mc" in any case. For example, "/mcinfected leave" passes this
            // check.
            if (!McInfected.getSettings().getAllowedCommands().contains(cmd.toLowerCase()) && !event.getMessage().toLowerCase().contains("inf") && !event.getMessage().toLowerCase().contains("mc")) {
                McInfected.getMessanger().send(event.getPlayer(), true, Messanger.Messages.Error__Misc__Cant_Use_Command);
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (McInfected.getLobbyManager().isPlaying(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerHunger(FoodLevelChangeEvent event) {
        // Hunger loss is cancelled according to the setting of the player's lobby.
        Player player = (Player) event.getEntity();
        if (McInfected.getLobbyManager().isPlaying(player)) {
            if (!McInfected.getSettings().getPlayersCanLooseHunger(McInfected.getLobbyManager().getLobby(player)))
                event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerLeave(PlayerQuitEvent event) {
        if (McInfected.getLobbyManager().isPlaying(event.getPlayer())) {
            // Quitting uses the same leave path as the leave command, with LogOff given as the
            // cause.
            LeaveCommand.leave(McInfected.getLobbyManager().getIPlayer(event.getPlayer()), McInfectedPlayerLeaveEvent.LeaveCause.LogOff);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerPlaceBlock(BlockPlaceEvent event) {
        if (McInfected.getLobbyManager().isPlaying(event.getPlayer())) {
            Lobby lobby = McInfected.getLobbyManager().getLobby(event.getPlayer());

            // The state before placement (getBlockReplacedState) is recorded, so the lobby keeps
            // what the location held before. Placements outside these states are neither recorded
            // nor cancelled.
            if (lobby.getGameState() == Lobby.GameState.Game || lobby.getGameState() == Lobby.GameState.GameOver || lobby.getGameState() == Lobby.GameState.Infecting)
                lobby.addEditedBlock(event.getBlock().getLocation(), event.getBlockReplacedState().getType(), event.getBlockReplacedState().getData().getData());
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerRegen(EntityRegainHealthEvent event) {
        // Only natural regeneration (SATIATED and REGEN) is filtered, and other regain reasons
        // pass unchanged.
        if (event.getEntity() instanceof Player && (event.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED || event.getRegainReason() == EntityRegainHealthEvent.RegainReason.REGEN)) {
            Player player = (Player) event.getEntity();
            if (McInfected.getLobbyManager().isPlaying(player)) {
                if (!McInfected.getSettings().getPlayersCanRegenerateHealth(McInfected.getLobbyManager().getLobby(player)))
                    event.setCancelled(true);
            }
        }
    }


}
