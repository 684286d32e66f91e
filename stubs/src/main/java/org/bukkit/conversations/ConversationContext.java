// Stand-in for Bukkit.
package org.bukkit.conversations;

import org.bukkit.plugin.Plugin;

import java.util.Map;

public class ConversationContext {
    private Plugin plugin;
    private Conversable who;
    private Map<Object, Object> data;

    public ConversationContext(Plugin plugin, Conversable forWhom, Map<Object, Object> data) {
        this.plugin = plugin;
        who = forWhom;
        this.data = data;
    }

    public Conversable getForWhom() {
        return who;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    /**
     * No setSessionData here, unlike Bukkit; data comes only from this map.
     */
    public Object getSessionData(Object key) {
        return data.get(key);
    }
}
