/*
 * Adds one item to a kit's kill-streak rewards: the first word is the kill count and the second an
 * item text that Items must parse. Rewards for the same count go into one list.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.Messanger;

import java.util.ArrayList;
import java.util.List;

import me.dorvivo.bimmcore.items.Items;

/**
 * Asks for "<kills> <item>", e.g. "3 DIAMOND_SWORD".
 */
public class AddKillStreakPrompt extends SetupPrompt {

    public AddKillStreakPrompt() {
        super(Messanger.Messages.Prompt__Kill_Streak);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        Kit kit = getKit(args);
        String[] words = input.split(" ");
        Integer kills = toNumber(words[0]);
        // toNumber accepts only 1 to 9 digits, so "-3" or "3x" fail there, and "0" passes it but
        // is refused here.
        if (kills == null || kills == 0)
            return Messanger.Messages.Error__Misc__Invalid_Number;
        if (words.length != 2 || new Items(words[1]).getItem() == null)
            return Messanger.Messages.Error__Misc__Invalid_Item;
        // e.g. "3 DIAMOND_SWORD" and then "3 BOW" leave both items under count 3.
        if (!kit.getKillStreaks().containsKey(kills))
            kit.getKillStreaks().put(kills, new ArrayList<String>());
        kit.getKillStreaks().get(kills).add(new Items(words[1]).toString());
        kit.save();
        return null;
    }
}
