// Stand-in for Bukkit.
package org.bukkit.potion;

import java.util.*;

public class PotionEffectType {
    private static final Map<String, PotionEffectType> ALL = new LinkedHashMap<>();
    public static final PotionEffectType SPEED = of("SPEED"),
            SLOW = of("SLOW"),
            FAST_DIGGING = of("FAST_DIGGING"),
            SLOW_DIGGING = of("SLOW_DIGGING"),
            INCREASE_DAMAGE = of("INCREASE_DAMAGE"),
            HEAL = of("HEAL"),
            HARM = of("HARM"),
            JUMP = of("JUMP"),
            CONFUSION = of("CONFUSION"),
            REGENERATION = of("REGENERATION"),
            DAMAGE_RESISTANCE = of("DAMAGE_RESISTANCE"),
            FIRE_RESISTANCE = of("FIRE_RESISTANCE"),
            WATER_BREATHING = of("WATER_BREATHING"),
            INVISIBILITY = of("INVISIBILITY"),
            BLINDNESS = of("BLINDNESS"),
            NIGHT_VISION = of("NIGHT_VISION"),
            HUNGER = of("HUNGER"),
            WEAKNESS = of("WEAKNESS"),
            POISON = of("POISON"),
            WITHER = of("WITHER"),
            HEALTH_BOOST = of("HEALTH_BOOST"),
            ABSORPTION = of("ABSORPTION"),
            SATURATION = of("SATURATION");
    private String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    private static PotionEffectType of(String n) {
        PotionEffectType t = new PotionEffectType(n);
        ALL.put(n, t);
        return t;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

    public static PotionEffectType getByName(String n) {
        // A null name gives null here, while Bukkit rejects it with IllegalArgumentException.
        return n == null ? null : ALL.get(n.toUpperCase());
    }

    public static PotionEffectType[] values() {
        return ALL.values().toArray(new PotionEffectType[0]);
    }
}
