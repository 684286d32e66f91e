/*
 * Runs one question of a Bukkit conversation for the setup menus. getPromptText shows the
 * question. acceptInput passes the trimmed answer and the menu words to the subclass's accept,
 * then either repeats the question or ends the conversation and reopens the menu. Subclasses find
 * their lobby, kit or arena from the stored args through the static helpers.
 */
package com.dorvivo.mcinfected.Prompts;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Command.SetupCommand;
import com.dorvivo.mcinfected.Kits.Kit;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.entity.Player;

/**
 * Base of the setup prompts. The menu's args are in the session data under "args": args[2] is the
 * lobby or kit and args[4] the arena, for Setup and BSetup alike. After a right answer the menu
 * that opened the prompt is shown again, in Setup without its last word, the button that opened
 * the prompt (BSetup opens them by a click); after a wrong one the error is shown and the question
 * asked again.
 */
public abstract class SetupPrompt extends StringPrompt {

    private Messanger.Messages question;

    public SetupPrompt(Messanger.Messages question) {
        this.question = question;
    }

    @Override
    public String getPromptText(ConversationContext context) {
        return McInfected.getMessanger().getPrefix() + McInfected.getMessanger().getMessage(question);
    }

    @Override
    public Prompt acceptInput(ConversationContext context, String input) {
        String[] args = (String[]) context.getSessionData("args");
        List<String> menu = new ArrayList<>(Arrays.asList(args));
        // e.g. args "Setup Lobby Main Arena A Rename" leave the menu "Setup Lobby Main Arena A".
        if (!args[0].equalsIgnoreCase("BSetup"))
            menu.remove(args.length - 1);
        // A null answer becomes "", so subclasses never receive null.
        Messanger.Messages error = accept(args, input == null ? "" : input.trim(), menu);
        if (error != null) {
            McInfected.getMessanger().send((Player) context.getForWhom(), true, error);
            // Returning this keeps the same prompt, so its question is shown again.
            return this;
        }
        // The menu is reopened only after a right answer, built from the menu words, which a
        // rename may have changed.
        SetupCommand.refreshCommand((Player) context.getForWhom(), String.join(" ", menu));
        return END_OF_CONVERSATION;
    }

    /**
     * Acts on the answer and saves, or gives the error. A rename puts the new name into menu.
     */
    protected abstract Messanger.Messages accept(String[] args, String input, List<String> menu);

    protected static Arena getArena(String[] args) {
        return getLobby(args).getArenaManager().getArena(args[4]);
    }

    protected static Kit getKit(String[] args) {
        return McInfected.getKitManager().getKit(args[2]);
    }

    protected static Lobby getLobby(String[] args) {
        return McInfected.getLobbyManager().getLobby(args[2]);
    }

    // A name is one word of letters, digits and underscores, and not yet taken
    public static Messanger.Messages checkName(String input, Object taken, Messanger.Messages takenError) {
        // \w allows letters, digits and underscores but no spaces, so "My Lobby" fails; the taken
        // test applies only to a well-formed name.
        return !input.matches("\\w+") ? Messanger.Messages.Error__Misc__Invalid_Name : taken != null ? takenError : null;
    }

    protected static Integer toNumber(String input) {
        // At most nine digits, so Integer.valueOf can't overflow; signs, spaces and an empty
        // string give null.
        return input.matches("\\d{1,9}") ? Integer.valueOf(input) : null;
    }
}
