package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Messanger;

import java.util.List;

public class RenameArenaPrompt extends SetupPrompt {

    public RenameArenaPrompt() {
        super(Messanger.Messages.Prompt__Name);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        if (!isName(input))
            return Messanger.Messages.Error__Misc__Invalid_Name;
        if (getLobby(args).getArenaManager().getArena(input) != null)
            return Messanger.Messages.Error__Arena__Exists;
        getArena(args).setName(input);
        menu.set(4, input);
        return null;
    }
}
