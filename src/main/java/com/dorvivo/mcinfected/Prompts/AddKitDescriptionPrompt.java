/*
 * Appends the typed line, unchecked, to the description of the kit named by args[2] and saves the
 * kit; no answer is refused.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;

public class AddKitDescriptionPrompt extends SetupPrompt {

    public AddKitDescriptionPrompt() {
        super(Messanger.Messages.Prompt__Line);
    }

    @Override
    protected Messanger.Messages accept(String[] args, String input, List<String> menu) {
        Kit kit = getKit(args);
        kit.getDescription().add(input);
        kit.save();
        return null;
    }
}
