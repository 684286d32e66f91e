// Stand-in for Bukkit.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(String[] messages) {
        for (String m : messages) sendMessage(m);
    }

    String getName();

    boolean hasPermission(String name);

    boolean isOp();
}
