// Stand-in for Bukkit.
package org.bukkit.conversations;

import org.bukkit.plugin.Plugin;

import java.util.*;

/**
 * Here, input is never checked against cancellers, the echo carries no prefix, and abandoning
 * notifies no abandon listeners, unlike Bukkit's Conversation.
 */
public class Conversation {
    private Conversable who;
    private ConversationContext ctx;
    private Prompt prompt;
    private boolean started, ended;
    boolean echo = true;

    public Conversation(
            Plugin plugin, Conversable forWhom, Prompt first, Map<Object, Object> data) {
        who = forWhom;
        prompt = first;
        ctx = new ConversationContext(plugin, forWhom, new HashMap<>(data));
    }

    public void begin() {
        if (started) return;
        started = true;
        if (who.beginConversation(this)) show();
    }

    private void show() {
        while (!ended) {
            if (prompt == null) {
                abandon();
                return;
            }
            who.sendRawMessage(prompt.getPromptText(ctx));
            if (prompt.blocksForInput(ctx)) return;
            prompt = prompt.acceptInput(ctx, null);
        }
    }

    public void acceptInput(String input) {
        if (ended || prompt == null) return;
        if (echo) who.sendRawMessage(input);
        prompt = prompt.acceptInput(ctx, input);
        show();
    }

    public void abandon() {
        if (ended) return;
        ended = true;
        who.abandonConversation(this);
    }

    public Conversable getForWhom() {
        return who;
    }
}
