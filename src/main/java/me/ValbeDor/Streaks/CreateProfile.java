/*
 * Builds the one-row main menu for a single player and the player-head items that the menus share.
 * profileGUI fills the five even slots through menuItem, which reads icon material names from the
 * plugin config, puts the viewer's own head in the centre and lists ten reward tier counts from
 * plugin.rewards for that player's UUID. getPlayerHead picks PLAYER_HEAD or SKULL_ITEM depending
 * on which name the server's Material enum has, so the same code builds heads on both kinds of
 * server. Discover also creates short-lived instances of this class only to reach getPlayerHead.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

// Help For Player Heads And The Menu GUI
public class CreateProfile {

    // Basic Stuff Needed
    private Player player;
    private Streaks plugin;
    /**
     * getPlayerHead reads only its argument and never the stored player, so callers that only need
     * heads may pass any player, including the result of a name lookup.
     */
    CreateProfile(Player player, Streaks plugin) {
        this.player = player;
        this.plugin = plugin;
    }

    // New Head Item With Skull Owner Set Up
    public ItemStack getPlayerHead(String player) {
        // Recomputed on every call by scanning every Material name; servers whose enum has
        // PLAYER_HEAD use it, and all others fall back to SKULL_ITEM.
        boolean isNewVersion = Arrays.stream(Material.values())
                .map(Material::name)
                .collect(Collectors.toList())
                .contains("PLAYER_HEAD");
        Material type = Material.matchMaterial(isNewVersion ? "PLAYER_HEAD" : "SKULL_ITEM");
        ItemStack item = new ItemStack(type, 1);
        if (!isNewVersion) {
            // On servers that use SKULL_ITEM, damage value 3 selects the player-skull variant; the
            // other values give mob skulls that ignore an owner.
            item.setDurability((short) 3);
        }
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        // The owner is set by name, so the head shows the skin of whatever name the caller passes.
        meta.setOwner(player);
        item.setItemMeta(meta);
        return item;
    }

    // MenuGUI - Main Interface
    public Inventory profileGUI() {
        // Size 9 is a single row; only slots 0, 2, 4, 6 and 8 are filled and the odd slots stay
        // empty as spacers.
        Inventory inv = Bukkit.createInventory(this.player, 9,  ChatColor.translateAlternateColorCodes('&', plugin.cfg.getMessages().getString("MainGUI")));
        inv.setItem(0, menuItem(0));
        inv.setItem(2, menuItem(2));
        inv.setItem(4, menuItem(4));
        inv.setItem(6, menuItem(6));
        inv.setItem(8, menuItem(8));
        return inv;
    }

    /**
     * Any slot other than 0, 2, 4 or 6 falls through to the final branch, so 8 and every
     * unexpected value return the leaderboard item.
     */
    public ItemStack menuItem(int slot) {
        // Left Most Item - Discover
        if (slot == 0) {
            // The icon is a Material name taken from the plugin's config.yml key and resolved by
            // matchMaterial, so renaming the key or the material changes the icon.
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("DiscoverIconProfile")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD+ "" + ChatColor.BOLD + "Discover");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Start Streaks With Other Players");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
        // Left Center Item - Streaks
        else if (slot == 2) {
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("StreaksIconProfile")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD+ "" + ChatColor.BOLD + "Streaks");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Send Streaks and View Stats");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
        // Center Item - Profile Information
        else if (slot == 4) {
            // The centre item is the viewing player's own head, built through getPlayerHead.
            ItemStack item = getPlayerHead(player.getName());
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD+ "" + ChatColor.BOLD + "Profile Information");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Personal Stats");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
        // Right Center Item - Shows Claimable Rewards
        else if (slot == 6) {
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("GiftIconProfile")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Claim Rewards");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GREEN + "Click to Claim");
            lore.add(ChatColor.GRAY + "Current Reward Amounts:");
            // The reward list for the player's UUID must hold at least ten entries; tier n shows
            // entry n minus 1, so tier 1 reads index 0 and tier 10 reads index 9.
            lore.add(ChatColor.DARK_GRAY + "Tier 1: " + " " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(0));
            lore.add(ChatColor.GREEN + "Tier 2:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(1));
            lore.add(ChatColor.DARK_GREEN + "Tier 3:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(2));
            lore.add(ChatColor.YELLOW + "Tier 4:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(3));
            lore.add(ChatColor.RED + "Tier 5:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(4));
            lore.add(ChatColor.DARK_RED + "Tier 6:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(5));
            lore.add(ChatColor.AQUA + "Tier 7:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(6));
            lore.add(ChatColor.DARK_AQUA + "Tier 8:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(7));
            lore.add(ChatColor.LIGHT_PURPLE + "Tier 9:  " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(8));
            lore.add(ChatColor.DARK_PURPLE+ "Tier 10: " + ChatColor.WHITE + plugin.rewards.get(player.getUniqueId()).get(9));
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
        //  Right Most Item - Leaderboards
        else  {
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("LeaderIconProfile")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Leaderboards");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "See Who Has The Longest Streaks");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
    }
}
