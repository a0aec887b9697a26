/*
 * Builds the Discover inventory, which lists online players the viewer could send a streak request
 * to, above a bottom row of navigation items. discover caps the count with
 * DiscoverMaxPlayersShown, sizes the inventory with determineSize, packs heads from slot 0 through
 * headCustom and places three fixed items with discoverItems. Every head comes from
 * CreateProfile.getPlayerHead. The friends and request lists are compared with each online
 * player's UUID string, so callers must pass UUID strings.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Discover {

    private Streaks plugin;
    public Discover(Streaks plugin) { this.plugin = plugin; }

    // DiscoverGUI - Shows Online Players (up to the configured maximum) player can send a streak request to
    public Inventory discover(Player player, List<String> friends, List<String> requestsOUT, List<String> requestsIN, boolean isPrivate) {
        // Values above 45 or below 0 become 36; for example 60 becomes 36, which gives a 45-slot
        // inventory.
        int playersShown = plugin.getConfig().getInt("DiscoverMaxPlayersShown");
        // Same fallback as determineSize so heads always fit the inventory
        if (playersShown > 45 || playersShown < 0) {
            playersShown = 36;
        }
        Inventory discoveryInv = Bukkit.createInventory(player, determineSize(playersShown),  ChatColor.translateAlternateColorCodes('&', plugin.cfg.getMessages().getString("DiscoverGUI")));
        // Skips friends, pending requests and the player themselves
        int index = 0;
        // A player is listed only when not a friend, in neither request list, holding
        // streaks.streaks, not the viewer, and while the cap is not yet reached; index counts only
        // listed players, so heads fill slots with no gaps.
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (!friends.contains(online.getUniqueId().toString()) && index < playersShown && online.hasPermission("streaks.streaks") && !requestsOUT.contains((online.getUniqueId().toString())) && !requestsIN.contains((online.getUniqueId().toString())) && online != player) {
                // The display name, not the account name, is what headCustom uses for the lookup,
                // the skull owner and the title.
                discoveryInv.setItem(index, headCustom(online.getDisplayName()));
                index++;
            }
        }
        // Set Up Basic Items
        discoveryInv.setItem(determineSize(playersShown)-9, discoverItems(0, player));
        discoveryInv.setItem(determineSize(playersShown)-5, discoverItems(1, player));
        discoveryInv.setItem(determineSize(playersShown)-1, discoverItems(2, player));
        return  discoveryInv;
    }

    // Gets How Big GUI Should Be
    public int determineSize(int players) {
        if (players > 45 || players < 0) {
            players = 36;
        }
        // After the fallback above, players is always between 0 and 45, so the last branch covers
        // only 37 to 45.
        if (players >= 0 && players < 10) {
            return 18;
        } else if (players >= 10 && players < 19) {
            return 27;
        } else if (players >= 19 && players < 28) {
            return 36;
        } else if (players >= 28 && players < 37) {
            return 45;
        } else {
            return 54;
        }
    }

    // Items With Player Heads
    // For Discover GUI - That player can send a streak request to
    public ItemStack headCustom(String playername) {
        // The looked-up player is passed only to satisfy the constructor; getPlayerHead builds the
        // head from the name alone.
        CreateProfile headHelp = new CreateProfile(Bukkit.getPlayer(playername), plugin);
        ItemStack head = headHelp.getPlayerHead(playername);
        ItemMeta meta = head.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + playername);
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Click to Send Streak Request");
        meta.setLore(lore);
        head.setItemMeta(meta);
        return head;
    }

    // Items With Player Heads
    // Named head without lore
    public ItemStack namedHead(String playername) {
        // Same head as headCustom, but without lore, for views where clicking does not send a
        // request.
        CreateProfile headHelp = new CreateProfile(Bukkit.getPlayer(playername), plugin);
        ItemStack head = headHelp.getPlayerHead(playername);
        ItemMeta meta = head.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD+playername);
        head.setItemMeta(meta);
        return head;
    }

    // All Non Player Heads Basic Items
    public ItemStack discoverItems(int slot, Player player) {
        // A throwaway CreateProfile is built only to reach getPlayerHead.
        CreateProfile head = new CreateProfile(player, plugin);
        // Bottom Left Item - Return To Menu (shows your player head)
        if (slot == 0) {
            // Slot 0 shows the viewer's own head; 1 gives the requests item, and every other value
            // gives the refresh item.
            ItemStack item = head.getPlayerHead(player.getName());
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD+ "" + ChatColor.BOLD + "Return to Menu");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.DARK_GRAY + "Click here");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
        // Bottom Middle Item - View Streak Requests
        else if (slot == 1) {
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RequestsIcon")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD+ "" + ChatColor.BOLD + "View Friend Requests");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.DARK_GRAY  + "Click here");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
        // Bottom Right Item - Refresh Player List
        else {
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RefreshIcon")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD+ "" + ChatColor.BOLD + "Refresh List");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.DARK_GRAY + "Click here");
            lore.add(ChatColor.YELLOW + "Can't find a player? Use /streaks request (user)");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }

    }
}
