/*
 * Parses the answer with PotionUtil, adds the effect to a list of the kit named by args[2] and
 * saves the kit; an answer that gives null is refused and the question is asked again.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

import me.dorvivo.bimmcore.PotionUtil;

import org.bukkit.potion.PotionEffect;

/**
 * Asks for an effect in PotionUtil text, e.g. "SPEED:600:1".
 */
public class AddPotionEffectPrompt extends SetupPrompt {

    public AddPotionEffectPrompt() {
        super(Messanger.Messages.Prompt__Potion);
    }

    // The kit's list that gets the effect
    protected List<PotionEffect> getList(Kit kit) {
        return kit.getPotions();
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        Kit kit = getKit(args);
        PotionEffect effect = PotionUtil.getStringToPotionEffect(input);
        if (effect == null)
            return Messanger.Messages.Error__Misc__Invalid_Potion;
        getList(kit).add(effect);
        kit.save();
        return null;
    }
}
