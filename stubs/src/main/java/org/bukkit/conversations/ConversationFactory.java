// Stand-in for Bukkit.
package org.bukkit.conversations;

import org.bukkit.plugin.Plugin;

import java.util.*;

/**
 * Here, withModality ignores its argument. In Bukkit it sets whether the player stops seeing other
 * chat during the conversation.
 */
public class ConversationFactory {
    private Plugin plugin;
    private Prompt first;
    private boolean echo = true;
    private Map<Object, Object> data = new HashMap<>();

    public ConversationFactory(Plugin plugin) {
        this.plugin = plugin;
    }

    public ConversationFactory withFirstPrompt(Prompt p) {
        first = p;
        return this;
    }

    public ConversationFactory withLocalEcho(boolean e) {
        echo = e;
        return this;
    }

    public ConversationFactory withModality(boolean m) {
        return this;
    }

    public ConversationFactory withInitialSessionData(Map<Object, Object> d) {
        data = d;
        return this;
    }

    public Conversation buildConversation(Conversable who) {
        Conversation c = new Conversation(plugin, who, first, data);
        c.echo = echo;
        return c;
    }
}
