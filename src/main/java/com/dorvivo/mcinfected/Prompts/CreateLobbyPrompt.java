/*
 * Creates and saves a lobby once the answer is a single word that no loaded lobby has, compared
 * case-insensitively; otherwise the question is asked again.
 */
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
        Messanger.Messages error = checkName(input, McInfected.getLobbyManager().getLobby(input), Messanger.Messages.Error__Lobby__Exists);
        if (error == null)
            McInfected.getLobbyManager().createLobby(input);
        return error;
    }
}
