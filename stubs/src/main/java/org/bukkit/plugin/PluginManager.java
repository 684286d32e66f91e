// Stand-in for Bukkit.
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

import java.lang.reflect.*;
import java.util.*;

public class PluginManager {
    private record Handler(Listener l, Method m, EventHandler info, Plugin p) {}

    private Map<String, Plugin> plugins = new LinkedHashMap<>();
    private Map<String, Permission> perms = new HashMap<>();
    private List<Handler> handlers = new ArrayList<>();

    /**
     * There is no enabled check here, while Bukkit rejects listeners from a disabled plugin.
     */
    public void registerEvents(Listener l, Plugin p) {
        Set<Method> ms = new LinkedHashSet<>(List.of(l.getClass().getMethods()));
        ms.addAll(List.of(l.getClass().getDeclaredMethods()));
        for (Method m : ms) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null
                    || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            handlers.add(new Handler(l, m, h, p));
        }
        handlers.sort(Comparator.comparing(h -> h.info.priority()));
    }

    public void callEvent(Event e) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.m.getParameterTypes()[0].isInstance(e)
                    || h.info.ignoreCancelled() && e instanceof Cancellable c && c.isCancelled())
                continue;
            try {
                h.m.invoke(h.l, e);
            } catch (InvocationTargetException x) {
                // Handler failures are rethrown here, while Bukkit logs them and goes on to the
                // remaining handlers.
                throw new RuntimeException(x.getCause());
            } catch (IllegalAccessException x) {
                throw new RuntimeException(x);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(Plugin p) {
        plugins.put(p.getName(), p);
    }

    public void disablePlugin(Plugin p) {
        if (p instanceof JavaPlugin j) j.setEnabled(false);
        handlers.removeIf(h -> h.p == p);
        Bukkit.getScheduler().cancelTasks(p);
    }

    public Permission getPermission(String name) {
        return perms.get(name.toLowerCase());
    }

    public void addPermission(Permission p) {
        if (perms.putIfAbsent(p.getName().toLowerCase(), p) != null)
            throw new IllegalArgumentException(
                    "The permission " + p.getName() + " is already defined!");
    }
}
