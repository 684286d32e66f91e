/*
 * Renames the kit named by args[2] once the new name is well formed and no kit has it.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

public class RenameKitPrompt extends SetupPrompt {

    public RenameKitPrompt() {
        super(Messanger.Messages.Prompt__Name);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        Messanger.Messages error = checkName(input, McInfected.getKitManager().getKit(input), Messanger.Messages.Error__Kit__Exists);
        if (error == null) {
            getKit(args).setName(input);
            // Index 2 of the menu holds the kit name, so the reopened menu points at the renamed
            // kit.
            menu.set(2, input);
        }
        return error;
    }
}
