/*
 * Appends the typed line, unchecked, to the description of the arena named by args[4] in lobby
 * args[2] and saves it; it never returns an error.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

public class AddArenaDescriptionPrompt extends SetupPrompt {

    public AddArenaDescriptionPrompt() {
        super(Messanger.Messages.Prompt__Line);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        Arena arena = getArena(args);
        arena.getDescription().add(input);
        arena.save();
        return null;
    }
}
