// Stand-in for Bukkit.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private Material type;
    private byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() {
        return type;
    }

    public byte getData() {
        return data;
    }
}
