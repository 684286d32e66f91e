/*
 * Renames the arena at args[4] after checkName passes against the arenas of the same lobby.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Messanger;

import java.util.List;

public class RenameArenaPrompt extends SetupPrompt {

    public RenameArenaPrompt() {
        super(Messanger.Messages.Prompt__Name);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        Messanger.Messages error = checkName(input, getLobby(args).getArenaManager().getArena(input), Messanger.Messages.Error__Arena__Exists);
        if (error == null) {
            getArena(args).setName(input);
            // Index 4 of the menu holds the arena name, so the menu reopens on the arena under its
            // new name.
            menu.set(4, input);
        }
        return error;
    }
}
