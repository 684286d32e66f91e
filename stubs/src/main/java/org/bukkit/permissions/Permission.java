// Stand-in for Bukkit.
package org.bukkit.permissions;

public class Permission {
    private String name;
    private PermissionDefault def;

    public Permission(String name) {
        this(name, null);
    }

    public Permission(String name, PermissionDefault def) {
        this.name = name;
        this.def = def;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return def == null ? PermissionDefault.OP : def;
    }

    /**
     * Takes null, read back as OP; Bukkit throws on null.
     */
    public void setDefault(PermissionDefault d) {
        def = d;
    }
}
