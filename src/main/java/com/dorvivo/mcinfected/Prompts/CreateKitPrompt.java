/*
 * Creates a kit from "<name> <team>". The name is checked against all kits first, then the team
 * word.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

import me.dorvivo.bimmcore.StringUtil;

/**
 * Asks for "<name> <Human|Infected>".
 */
public class CreateKitPrompt extends SetupPrompt {

    public CreateKitPrompt() {
        super(Messanger.Messages.Prompt__Kit);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        String[] words = input.split(" ");
        Messanger.Messages error = checkName(words[0], McInfected.getKitManager().getKit(words[0]), Messanger.Messages.Error__Kit__Exists);
        // The team must be a known team other than Global; valueOf needs the proper-cased word, so
        // "human" is turned into "Human" first.
        if (error == null && (words.length != 2 || !IPlayer.Team.isTeam(words[1]) || words[1].equalsIgnoreCase("Global")))
            error = Messanger.Messages.Error__Kit__Invalid_Team;
        if (error == null)
            McInfected.getKitManager().createKit(words[0], IPlayer.Team.valueOf(StringUtil.getPropercase(words[1])));
        return error;
    }
}
