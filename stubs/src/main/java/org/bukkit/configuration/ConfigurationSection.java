// Stand-in for Bukkit.
package org.bukkit.configuration;

import java.util.*;

/**
 * In Bukkit, ConfigurationSection is an interface. Here, get(path, def) checks the root defaults
 * before returning def, while Bukkit returns def at once. getString gives def for a section, while
 * Bukkit returns the section's toString. getStringList keeps any element except collections and
 * maps, while Bukkit keeps only strings and primitive wrappers. The path separator is always '.',
 * with no option to change it as in Bukkit.
 */
public class ConfigurationSection {
    final Map<String, Object> map = new LinkedHashMap<>();
    Configuration root;
    String path = "";

    private String full(String k) {
        return path.isEmpty() ? k : path + "." + k;
    }

    private Object own(String p) {
        ConfigurationSection s = this;
        for (int i; (i = p.indexOf('.')) >= 0; p = p.substring(i + 1))
            if (!(s.map.get(p.substring(0, i)) instanceof ConfigurationSection c)) return null;
            else s = c;
        return s.map.get(p);
    }

    private Object def(String p) {
        Configuration d = root.getDefaults();
        return d == null ? null : d.get(full(p));
    }

    public Object get(String p) {
        return get(p, null);
    }

    public Object get(String p, Object d) {
        if (p.isEmpty()) return this;
        Object v = own(p);
        if (v == null) v = def(p);
        return v == null ? d : v;
    }

    public boolean contains(String p) {
        return get(p) != null;
    }

    public void set(String p, Object v) {
        ConfigurationSection s = this;
        for (int i; (i = p.indexOf('.')) >= 0; p = p.substring(i + 1)) {
            String k = p.substring(0, i);
            Object o = s.map.get(k);
            if (!(o instanceof ConfigurationSection)) {
                if (v == null) return;
                s.map.put(k, o = s.child(k));
            }
            s = (ConfigurationSection) o;
        }
        if (v == null) s.map.remove(p);
        else if (v instanceof ConfigurationSection || v instanceof Map) {
            ConfigurationSection c = s.child(p);
            (v instanceof ConfigurationSection cs ? cs.map : (Map<?, ?>) v)
                    .forEach((k, x) -> c.set(String.valueOf(k), x));
            s.map.put(p, c);
        } else s.map.put(p, v);
    }

    private MemorySection child(String k) {
        MemorySection m = new MemorySection();
        m.root = root;
        m.path = full(k);
        return m;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> r = new LinkedHashMap<>();
        Configuration d = root.getDefaults();
        if (d != null
                && root.options().copyDefaults()
                && d.get(path) instanceof ConfigurationSection c) r.putAll(c.getValues(deep));
        map.forEach(
                (k, v) -> {
                    r.put(k, v);
                    if (deep && v instanceof ConfigurationSection c)
                        c.getValues(true).forEach((k2, v2) -> r.put(k + "." + k2, v2));
                });
        return r;
    }

    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(getValues(deep).keySet());
    }

    public String getString(String p) {
        return getString(p, null);
    }

    public String getString(String p, String d) {
        Object v = get(p);
        return v == null || v instanceof ConfigurationSection ? d : v.toString();
    }

    public int getInt(String p) {
        return getInt(p, 0);
    }

    public int getInt(String p, int d) {
        return get(p) instanceof Number n ? n.intValue() : d;
    }

    public boolean getBoolean(String p) {
        return getBoolean(p, false);
    }

    public boolean getBoolean(String p, boolean d) {
        return get(p) instanceof Boolean b ? b : d;
    }

    public List<?> getList(String p) {
        return get(p) instanceof List<?> l ? l : null;
    }

    public List<String> getStringList(String p) {
        List<String> r = new ArrayList<>();
        if (getList(p) != null)
            for (Object o : getList(p))
                if (o != null && !(o instanceof Collection || o instanceof Map))
                    r.add(o.toString());
        return r;
    }

    public ConfigurationSection getConfigurationSection(String p) {
        Object v = get(p);
        return v instanceof ConfigurationSection c ? (c.root == root ? c : createSection(p)) : null;
    }

    public boolean isConfigurationSection(String p) {
        return get(p) instanceof ConfigurationSection;
    }

    public ConfigurationSection createSection(String p) {
        set(p, Map.of());
        return (ConfigurationSection) own(p);
    }
}
