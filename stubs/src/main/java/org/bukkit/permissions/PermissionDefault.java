// Stand-in for Bukkit.
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE,
    FALSE,
    OP,
    NOT_OP;

    public boolean getValue(boolean op) {
        return this == TRUE || this == OP && op || this == NOT_OP && !op;
    }

    public static PermissionDefault getByName(String name) {
        // Only these four spellings match, while Bukkit also accepts aliases such as operator or
        // admin.
        switch (name.toLowerCase().replaceAll("[^a-z]", "")) {
            case "true":
                return TRUE;
            case "false":
                return FALSE;
            case "op":
                return OP;
            case "notop":
                return NOT_OP;
            default:
                return null;
        }
    }
}
