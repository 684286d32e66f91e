// Stand-in for Bukkit.
package org.bukkit.plugin;

import org.bukkit.permissions.*;
import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;
import java.util.*;

public class PluginDescriptionFile {
    private Map<?, ?> yml;

    public PluginDescriptionFile(InputStream in) {
        Object o = new Yaml().load(in);
        // Any document is accepted and absent keys later read as null, while Bukkit throws
        // InvalidDescriptionException when name, main or version is missing.
        yml = o instanceof Map<?, ?> m ? m : Map.of();
    }

    private String str(String k) {
        Object o = yml.get(k);
        return o == null ? null : o.toString();
    }

    private Map<?, ?> map(Object o) {
        return o instanceof Map<?, ?> m ? m : Map.of();
    }

    public String getName() {
        return str("name");
    }

    public String getVersion() {
        return str("version");
    }

    public String getDescription() {
        return str("description");
    }

    public String getMain() {
        return str("main");
    }

    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> r = new LinkedHashMap<>();
        map(yml.get("commands"))
                .forEach(
                        (k, v) -> {
                            Map<String, Object> c = new LinkedHashMap<>();
                            map(v).forEach((a, b) -> c.put(String.valueOf(a), b));
                            r.put(String.valueOf(k), c);
                        });
        return r;
    }

    public List<Permission> getPermissions() {
        List<Permission> r = new ArrayList<>();
        map(yml.get("permissions"))
                .forEach(
                        (k, v) -> {
                            Object d = map(v).get("default");
                            r.add(
                                    new Permission(
                                            String.valueOf(k),
                                            d == null
                                                    ? null
                                                    : PermissionDefault.getByName(d.toString())));
                        });
        return r;
    }
}
