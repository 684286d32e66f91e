// Stand-in for Bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;

import java.util.Objects;

public class ItemStack {
    private Material type;
    private int amount;
    private short damage;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material t) {
        type = t;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int a) {
        amount = a;
    }

    public short getDurability() {
        return damage;
    }

    public ItemStack clone() {
        return new ItemStack(type, amount, damage);
    }

    /**
     * Compares only type, amount and damage, while Bukkit's comparison also takes in item meta.
     */
    public boolean equals(Object o) {
        return o instanceof ItemStack i
                && type == i.type
                && amount == i.amount
                && damage == i.damage;
    }

    public int hashCode() {
        return Objects.hash(type, amount, damage);
    }

    public String toString() {
        return "ItemStack{"
                + type
                + " x "
                + amount
                + (damage == 0 ? "" : ", damage " + damage)
                + "}";
    }
}
