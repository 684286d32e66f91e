package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

public class CreateLobbyPrompt extends SetupPrompt {

    public CreateLobbyPrompt() {
        super(Messanger.Messages.Prompt__Name);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        if (!isName(input))
            return Messanger.Messages.Error__Misc__Invalid_Name;
        if (McInfected.getLobbyManager().getLobby(input) != null)
            return Messanger.Messages.Error__Lobby__Exists;
        McInfected.getLobbyManager().createLobby(input);
        return null;
    }
}
