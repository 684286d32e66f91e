/*
 * Asks for a number and stores it as the arena's minimum player count; set is the one step that
 * subclasses replace.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

public class SetMinPlayersPrompt extends SetupPrompt {

    public SetMinPlayersPrompt() {
        super(Messanger.Messages.Prompt__Number);
    }

    protected void set(Arena arena, int players) {
        arena.setMinPlayers(players);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        Arena arena = getArena(args);
        // Only 1 to 9 digits pass, so the value fits in an int; 0 is allowed here, unlike in kill
        // streaks.
        if (toNumber(input) == null)
            return Messanger.Messages.Error__Misc__Invalid_Number;
        set(arena, toNumber(input));
        arena.save();
        return null;
    }
}
