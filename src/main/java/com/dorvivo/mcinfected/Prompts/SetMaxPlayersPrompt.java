/*
 * Reuses SetMinPlayersPrompt's parsing and saving but stores the number as the arena's maximum.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Arenas.Arena;

public class SetMaxPlayersPrompt extends SetMinPlayersPrompt {

    @Override
    protected void set(Arena arena, int players) {
        arena.setMaxPlayers(players);
    }
}
