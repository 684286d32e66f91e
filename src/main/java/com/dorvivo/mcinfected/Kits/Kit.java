/*
 * Reads one kit from its section of Kits.yml in the constructor: team, icon, description,
 * inventory, armour, kill-streak rewards keyed by kill count, and two potion lists. give() puts
 * items, armour and the kit's own potions on a player, while EntityDamage applies the transfer
 * potions to whoever the wearer hits. Setters change only memory. save() writes every field under
 * the kit's name and saves the file, and setName moves the section.
 */
package com.dorvivo.mcinfected.Kits;

import com.dorvivo.mcinfected.IPlayers.IPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dorvivo.bimmcore.FileManager;
import me.dorvivo.bimmcore.PotionUtil;
import me.dorvivo.bimmcore.items.Items;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * A kit of Kits.yml. Items are kept in Items text and potions in PotionUtil text.
 */
public class Kit {

    private String name;
    private IPlayer.Team team;
    private ItemStack icon;
    private List<String> description;
    private List<ItemStack> inventory = new ArrayList<>();
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private HashMap<Integer, List<String>> killStreaks = new HashMap<>();
    private List<PotionEffect> potions;
    private List<PotionEffect> transferPotions;

    public Kit(String name) {
        this.name = name;
        ConfigurationSection config = KitManager.getFile().get();
        String path = name + ".";
        // With no Team key the kit is Human; the text must match a constant's exact name, as
        // valueOf is case-sensitive.
        team = IPlayer.Team.valueOf(config.getString(path + "Team", "Human"));
        icon = getItem(path + "Icon");
        description = new ArrayList<>(config.getStringList(path + "Description"));
        for (String item : config.getStringList(path + "Inventory"))
            inventory.add(new Items(item).getItem());
        helmet = getItem(path + "Helmet");
        chestplate = getItem(path + "Chestplate");
        leggings = getItem(path + "Leggings");
        boots = getItem(path + "Boots");
        // Each key is a kill count and its list holds Items texts, which IPlayer gives when that
        // count is reached; Integer.valueOf throws on a key that is not a number.
        ConfigurationSection streaks = config.getConfigurationSection(path + "Kill Streaks");
        if (streaks != null)
            for (String kills : streaks.getKeys(false))
                killStreaks.put(Integer.valueOf(kills), new ArrayList<>(streaks.getStringList(kills)));
        potions = getPotions(path + "Potions");
        transferPotions = getPotions(path + "Transfer Potions");
    }

    public String getName() {
        return name;
    }

    public IPlayer.Team getTeam() {
        return team;
    }

    public ItemStack getIcon() {
        return icon;
    }

    public List<String> getDescription() {
        return description;
    }

    public List<ItemStack> getInventory() {
        return inventory;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public HashMap<Integer, List<String>> getKillStreaks() {
        return killStreaks;
    }

    public List<PotionEffect> getPotions() {
        return potions;
    }

    public List<PotionEffect> getTransferPotions() {
        return transferPotions;
    }

    /**
     * A missing key reads as the text NONE, which is handed to Items like any other entry.
     */
    private static ItemStack getItem(String path) {
        return new Items(KitManager.getFile().get().getString(path, "NONE")).getItem();
    }

    private static List<PotionEffect> getPotions(String path) {
        List<PotionEffect> list = new ArrayList<>();
        for (String potion : KitManager.getFile().get().getStringList(path))
            list.add(PotionUtil.getStringToPotionEffect(potion));
        return list;
    }

    /**
     * Turns effects back into PotionUtil text for save(), the reverse of getPotions.
     */
    private static List<String> toText(List<PotionEffect> potions) {
        List<String> list = new ArrayList<>();
        for (PotionEffect potion : potions)
            list.add(PotionUtil.getPotionEffectToString(potion));
        return list;
    }

    // Puts the kit's items, armour and potions on the player
    public void give(Player player) {
        PlayerInventory playerInventory = player.getInventory();
        // Each stack is cloned so the kit's own stacks never go into an inventory; null entries
        // are skipped.
        for (ItemStack item : inventory)
            if (item != null)
                playerInventory.addItem(item.clone());
        // Armour slots are set directly, replacing whatever the player wore.
        playerInventory.setHelmet(helmet);
        playerInventory.setChestplate(chestplate);
        playerInventory.setLeggings(leggings);
        playerInventory.setBoots(boots);
        // Transfer potions are left out here.
        player.addPotionEffects(potions);
    }

    public void save() {
        FileManager.Config file = KitManager.getFile();
        String path = name + ".";
        List<String> items = new ArrayList<>();
        // Items texts are rebuilt from the current stacks, the reverse of the constructor's
        // reading.
        for (ItemStack item : inventory)
            items.add(new Items(item).toString());
        file.set(path + "Team", team.name());
        file.set(path + "Icon", new Items(icon).toString());
        file.set(path + "Description", description);
        file.set(path + "Inventory", items);
        file.set(path + "Helmet", new Items(helmet).toString());
        file.set(path + "Chestplate", new Items(chestplate).toString());
        file.set(path + "Leggings", new Items(leggings).toString());
        file.set(path + "Boots", new Items(boots).toString());
        file.set(path + "Kill Streaks", killStreaks);
        file.set(path + "Potions", toText(potions));
        file.set(path + "Transfer Potions", toText(transferPotions));
        file.save();
    }

    public void setName(String name) {
        // Clearing the old key first keeps Kits.yml from holding the kit under both names; save()
        // then writes it under the new name and saves the file.
        KitManager.getFile().set(this.name, null);
        this.name = name;
        save();
    }

    public void setTeam(IPlayer.Team team) {
        this.team = team;
    }

    public void setIcon(ItemStack icon) {
        this.icon = icon;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public void setKillStreaks(HashMap<Integer, List<String>> killStreaks) {
        this.killStreaks = killStreaks;
    }
}
