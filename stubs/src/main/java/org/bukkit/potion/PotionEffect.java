// Stand-in for Bukkit.
package org.bukkit.potion;

import java.util.Objects;

public class PotionEffect {
    private PotionEffectType type;
    private int duration, amplifier;

    /**
     * There are no ambient or particle flags, so equals and toString use only type, duration and
     * amplifier.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean equals(Object o) {
        return o instanceof PotionEffect e
                && type == e.type
                && duration == e.duration
                && amplifier == e.amplifier;
    }

    public int hashCode() {
        return Objects.hash(type, duration, amplifier);
    }

    public String toString() {
        return type.getName() + ":" + duration + "t-x" + amplifier;
    }
}
