// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.potion.*;

import java.util.*;

/**
 * Here, getMaxHealth is fixed at 20, so setHealth rejects anything above 20. In Bukkit it follows
 * the entity's max-health attribute.
 */
public class LivingEntity extends Entity {
    private double health = 20;
    private Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(Location l) {
        super(l);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double h) {
        if (h < 0 || h > getMaxHealth())
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
        health = h;
    }

    public double getMaxHealth() {
        return 20;
    }

    public boolean addPotionEffect(PotionEffect e) {
        effects.put(e.getType(), e);
        return true;
    }

    public boolean addPotionEffects(Collection<PotionEffect> c) {
        c.forEach(this::addPotionEffect);
        return true;
    }

    public void removePotionEffect(PotionEffectType t) {
        effects.remove(t);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public boolean hasPotionEffect(PotionEffectType t) {
        return effects.containsKey(t);
    }
}
