// Stand-in for Bukkit.
package org.bukkit.conversations;

public interface Conversable {
    boolean isConversing();

    void acceptConversationInput(String input);

    boolean beginConversation(Conversation c);

    void abandonConversation(Conversation c);

    void sendRawMessage(String message);
}
