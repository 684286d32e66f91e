/*
 * Checks every damage event on a playing player, then applies the attacker's transfer potions. A
 * lethal blow becomes a game death through IPlayer.die, so the player never dies in the world.
 */
package com.dorvivo.mcinfected.Listeners;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Damage to playing players. A blow that would kill is cancelled and its damage set to 0, and the
 * victim dies in the game instead.
 */
public class EntityDamage implements Listener {

    // Damage counts only during the Game state and never within a team
    public static boolean canDamage(IPlayer attacker, IPlayer victim) {
        // A null attacker, as with falls or hits from entities that are not playing players,
        // passes the team test, so such damage counts during Game.
        return victim.getLobby().getGameState() == Lobby.GameState.Game && (attacker == null || attacker.getTeam() != victim.getTeam());
    }

    // The playing player behind a blow: the damager, or the shooter of a projectile
    public static IPlayer getAttacker(Entity damager) {
        Object source = damager instanceof Projectile ? ((Projectile) damager).getShooter() : damager;
        // A shooter that is not a player gives null.
        return source instanceof Player ? McInfected.getLobbyManager().getIPlayer((Player) source) : null;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player && McInfected.getLobbyManager().isPlaying((Player) event.getEntity())) {
            IPlayer victim = McInfected.getLobbyManager().getIPlayer((Player) event.getEntity());
            IPlayer attacker = event instanceof EntityDamageByEntityEvent ? getAttacker(((EntityDamageByEntityEvent) event).getDamager()) : null;
            if (!canDamage(attacker, victim))
                event.setCancelled(true);
            else {
                // Taken from the kit of the attacker's current team and applied on every counted
                // hit, lethal or not.
                Kit kit = attacker == null ? null : attacker.getKit(attacker.getTeam());
                if (kit != null)
                    victim.getPlayer().addPotionEffects(kit.getTransferPotions());
                // Compares the event's damage with health: 6 damage at 5 health is lethal, while 4
                // is not. The cause then picks the death message.
                if (victim.getPlayer().getHealth() - event.getDamage() <= 0) {
                    event.setDamage(0);
                    event.setCancelled(true);
                    victim.die(DamageInfo.getDamageType(event.getCause()), attacker);
                }
            }
        }
    }
}
