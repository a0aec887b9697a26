/*
 * Handles streak crates: getCrate makes the crate item for a tier, getReward rolls one reward from
 * that tier's config section, and showRewards lays out a preview of every reward with its chance.
 * Rewards live under Rewards.Tier<n>.<ordinal>, where the ordinal names First to Ninth come from
 * convertNum and each entry holds an item and a percentage chance. storeItem writes an item into
 * that same path and saves the config, filling the entries the other methods read. Preview slots,
 * ordinal names and the cumulative chance list all follow the same one-to-nine order.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Rewards {

    /**
     * Package-private plugin handle; every method reads or writes through its main config.
     */
    Streaks plugin;

    public Rewards(Streaks plugin) {

        this.plugin = plugin;

    }

    /**
     * The material is read from CrateItem on each call; only the name colour varies by tier, and
     * the lore is the same for all tiers.
     */
    public ItemStack getCrate(int tier) {

        ItemStack crate = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("CrateItem")));
        ItemMeta meta = crate.getItemMeta();

        if (tier == 1) {

            meta.setDisplayName(ChatColor.GRAY + "Tier 1 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 2) {

            meta.setDisplayName(ChatColor.GREEN + "Tier 2 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 3) {

            meta.setDisplayName(ChatColor.DARK_GREEN + "Tier 3 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 4) {

            meta.setDisplayName(ChatColor.YELLOW + "Tier 4 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 5) {

            meta.setDisplayName(ChatColor.RED + "Tier 5 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 6) {

            meta.setDisplayName(ChatColor.DARK_RED + "Tier 6 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 7) {

            meta.setDisplayName(ChatColor.AQUA + "Tier 7 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 8) {

            meta.setDisplayName(ChatColor.DARK_AQUA + "Tier 8 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else if (tier == 9) {

            meta.setDisplayName(ChatColor.LIGHT_PURPLE + "Tier 9 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

        else {

            // Any tier outside 1 to 9, including 0, negatives and values above 10, is labelled
            // Tier 10.
            meta.setDisplayName(ChatColor.DARK_PURPLE + "Tier 10 " + ChatColor.WHITE + "Streak Crate");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click: " + ChatColor.YELLOW + "View Rewards");
            lore.add(ChatColor.GRAY + "Right-Click: " + ChatColor.GREEN + "Claim Reward");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        }

    }

    public ItemStack getReward(int tier, Player player) {

        // Returned unchanged when the chosen entry has no stored item, so callers can receive an
        // empty AIR stack.
        ItemStack item = new ItemStack(Material.AIR);

        String directory = "Rewards.Tier" + tier;

        // Running totals of the configured chances, one per reward entry
        List<Integer> chance = new ArrayList<Integer>();

        // A one-element array, because the lambda can only capture effectively final locals while
        // the index must advance per key.
        final int[] num = {0};

        // Keys are visited in the order getKeys returns them, while the branches below use the
        // fixed names First to Ninth, so the Nth total pairs with the Nth ordinal only when the
        // section lists its keys in that order.
        plugin.getConfig().getConfigurationSection(directory).getKeys(false).forEach(key -> {

            // The first entry stores its own chance and later ones add the previous total, so
            // chances 50, 30 and 20 give totals 50, 80 and 100.
            if (num[0] == 0) {

                chance.add(plugin.getConfig().getConfigurationSection(directory + "." + key).getInt("chance"));

                num[0]++;

            }
            else {

                chance.add(plugin.getConfig().getConfigurationSection(directory + "." + key).getInt("chance") + chance.get(num[0] - 1));

                num[0]++;

            }

        });

        Random rand = new Random();
        // Ranges over 0 to 99 inclusive, matching chances written as whole percentages.
        int random = rand.nextInt(100);

        // Each branch takes the rolls from the previous total up to the current one: with totals
        // 50, 80 and 100, a roll of 63 fails here and lands in Second, and 97 lands in Third.
        // Because the roll stays below 100, totals that reach 100 stop the chain before it asks
        // for a total past the list's end.
        if (random >= 0 && random < chance.get(0)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "First").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "First").getItemStack("item");
                return item;

            }

            return item;

        }
        else if (random >= chance.get(0) && random < chance.get(1)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Second").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Second").getItemStack("item");
                return item;

            }

            return item;

        }
        else if (random >= chance.get(1) && random < chance.get(2)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Third").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Third").getItemStack("item");
                return item;

            }

            return item;

        }
        else if (random >= chance.get(2) && random < chance.get(3)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Fourth").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Fourth").getItemStack("item");
                return item;

            }

            return item;

        }
        else if (random >= chance.get(3) && random < chance.get(4)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Fifth").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Fifth").getItemStack("item");
                return item;

            }

            return item;

        }
        else if (random >= chance.get(4) && random < chance.get(5)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Sixth").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Sixth").getItemStack("item");
                return item;

            }

            return item;

        }
        else if (random >= chance.get(5) && random < chance.get(6)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Seventh").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Seventh").getItemStack("item");
                return item;

            }

            return item;

        }
        else if (random >= chance.get(6) && random < chance.get(7)) {

            if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Eighth").getItemStack("item") != null) {

                item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Eighth").getItemStack("item");
                return item;

            }

            return item;

        }

        // Rolls at or above the eighth total reach this point and take Ninth without any ninth
        // total being checked.
        if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Ninth").getItemStack("item") != null) {

            item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + "Ninth").getItemStack("item");
            return item;

        }

        return item;

    }

    /**
     * number is the ordinal key, so storeItem(item, 2, convertNum(3)) writes to
     * Rewards.Tier2.Third.item; saveConfig then writes the whole config to disk.
     */
    public void storeItem(ItemStack item, int tier, String number) {

        String directory = "Rewards.Tier" + tier + "." + number + ".item";

        plugin.getConfig().set(directory, item);

        plugin.saveConfig();

    }

    /**
     * Maps positions 1 to 9 onto the ordinal keys used in the config; any other value gives
     * "None", which none of getReward's fixed keys match.
     */
    public String convertNum(int num) {

        switch (num) {

            case 1:
                return "First";

            case 2:
                return "Second";

            case 3:
                return "Third";

            case 4:
                return "Fourth";

            case 5:
                return "Fifth";

            case 6:
                return "Sixth";

            case 7:
                return "Seventh";

            case 8:
                return "Eighth";

            case 9:
                return "Ninth";

            default:
                return "None";

        }

    }

    public Inventory showRewards(int tier) {

        // The inventory has no holder and its title carries the tier number; row 0 holds the nine
        // rewards, row 1 the matching chances, and the exit item goes to slot 22, the middle of
        // the bottom row.
        Inventory inv = Bukkit.createInventory(null, 27, "Tier Show " + tier);

        for (int i = 0; i < 9; i++) {

            // Slot i shows ordinal i + 1, so slot 0 is First and slot 8 is Ninth.
            inv.setItem(i, getTierReward(tier, i));

        }

        for (int i = 9; i < 18; i++) {

            // Slots 9 to 17 map back to ordinals 1 to 9, putting each chance pane directly under
            // its reward.
            inv.setItem(i, getTierChance(tier, i));

        }

        inv.setItem(22, exitReward());

        return inv;

    }

    public ItemStack getTierChance(int tier, int slot) {

        ItemStack item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);

        ItemMeta meta = item.getItemMeta();

        // slot - 8 turns slot 9 into 1 (First) and slot 17 into 9 (Ninth); the shown value is the
        // entry's own chance, not the running total getReward compares against.
        meta.setDisplayName(ChatColor.GOLD + "Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + convertNum(slot - 8)).getInt("chance") + "%");

        item.setItemMeta(meta);

        return item;

    }

    public ItemStack exitReward() {

        ItemStack item = new ItemStack(Material.ENDER_CHEST);

        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Exit");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Close GUI");
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;

    }

    public ItemStack getTierReward(int tier, int slot) {

        ItemStack item;

        // An entry with no stored item shows as an empty AIR slot rather than a placeholder.
        if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + convertNum(slot + 1)).getItemStack("item") != null) {

            item = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + convertNum(slot + 1)).getItemStack("item");

        }
        else {

            item = new ItemStack(Material.AIR);

        }

        return item;

    }

}
