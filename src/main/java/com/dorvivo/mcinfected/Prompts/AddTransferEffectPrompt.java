/*
 * Keeps the parent's parsing, error and save steps and only swaps the target list for the kit's
 * transfer potions.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Kits.Kit;

import java.util.List;

import org.bukkit.potion.PotionEffect;

/**
 * Asks for an effect that the kit's wearer gives to whoever they hit.
 */
public class AddTransferEffectPrompt extends AddPotionEffectPrompt {

    @Override
    protected List<PotionEffect> getList(Kit kit) {
        return kit.getTransferPotions();
    }
}
