// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionUtil {
    public static String getPotionEffectToString(PotionEffect effect) {
        return effect.getType().getName()
                + ":"
                + effect.getDuration()
                + ":"
                + effect.getAmplifier();
    }

    public static PotionEffect getStringToPotionEffect(String text) {
        if (text == null) return null;
        String[] p = text.trim().split(":");
        PotionEffectType type = PotionEffectType.getByName(p[0]);
        if (type == null || p.length > 3) return null;
        try {
            return new PotionEffect(
                    type,
                    p.length > 1 ? Integer.parseInt(p[1]) : Integer.MAX_VALUE,
                    p.length > 2 ? Integer.parseInt(p[2]) : 0);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
