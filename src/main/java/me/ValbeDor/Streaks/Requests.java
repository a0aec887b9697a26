/*
 * Builds the two request menus for a player: outGUI shows heads for the UUID strings in out, inGUI
 * for those in in. Each head is named with the online display name or, for an offline player, the
 * stored account name, and gets remove or accept/decline lore from playerHead. sizeGUI turns the
 * configured MaxRequests into a chest size with a spare bottom row, where requestMenuItems places
 * a return-to-profile head and a limit indicator.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Requests {

    /**
     * UUID strings shown by inGUI with accept/decline lore, as out is by outGUI with remove lore;
     * each must parse with UUID.fromString.
     */
    private List<String> in;
    private List<String> out;
    private Streaks plugin;

    public Requests(List<String> in, List<String> out, Streaks plugin) {

        this.in = in;
        this.out = out;
        this.plugin = plugin;

    }

    public Inventory outGUI(Player player) {

        Inventory inv = Bukkit.createInventory(player, sizeGUI(), ChatColor.translateAlternateColorCodes('&', plugin.cfg.getMessages().getString("RequestsSentGUI")));

        int index = 0;

        // Heads fill slots from 0 in list order; with MaxRequests 18, sizeGUI gives 27, so up to
        // 18 heads use slots 0 to 17.
        for (String uuid : out) {

            String displayName;

            // Bukkit.getPlayer returns null when the player is not online, and the online
            // collection does not contain null, so offline players take the getOfflinePlayer
            // branch.
            if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(UUID.fromString(uuid)))) {

                displayName = Bukkit.getPlayer(UUID.fromString(uuid)).getDisplayName();

            }
            else {
                displayName = Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getName();
            }

            inv.setItem(index, playerHead(displayName, player, 0));

            index++;

        }

        // Size minus 9 is the first slot of the bottom row and minus 5 its middle, e.g. 18 and 22
        // in a 27-slot menu.
        inv.setItem(sizeGUI() - 9, requestMenuItems(0, player));
        inv.setItem(sizeGUI() - 5, requestMenuItems(1, player));

        return inv;

    }

    public Inventory inGUI(Player player) {

        Inventory inv = Bukkit.createInventory(player, sizeGUI(), ChatColor.translateAlternateColorCodes('&', plugin.cfg.getMessages().getString("RequestsReceivedGUI")));

        int index = 0;

        for (String uuid : in) {

            UUID actualPlayer = UUID.fromString(uuid);

            String displayName;

            if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(actualPlayer))) {
                displayName = Bukkit.getPlayer(actualPlayer).getDisplayName();
            }
            else {
                displayName = Bukkit.getOfflinePlayer(actualPlayer).getName();
            }

            inv.setItem(index, playerHead(displayName, player, 1));

            index++;

        }

        inv.setItem(sizeGUI() - 9, requestMenuItems(0, player));
        // Selector 2 falls to the gold-ingot branch, setting this menu's indicator apart from the
        // iron one in outGUI.
        inv.setItem(sizeGUI() - 5, requestMenuItems(2, player));

        return inv;

    }

    /**
     * type 0 gives the sent-request head with a remove hint, any other value the received-request
     * head with accept and decline hints; displayName is both the head lookup key and the item
     * name.
     */
    private ItemStack playerHead(String displayName, Player player, int type) {

        if (type == 0) {

            CreateProfile head = new CreateProfile(player, plugin);
            ItemStack item = head.getPlayerHead(displayName);

            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + displayName);
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Click to " + ChatColor.RED + "Remove");

            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }
        else {

            CreateProfile head = new CreateProfile(player, plugin);
            ItemStack item = head.getPlayerHead(displayName);

            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + displayName);
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Left-Click to " + ChatColor.GREEN + "Accept");
            lore.add(ChatColor.DARK_GRAY + "Right-Click to " + ChatColor.RED + "Decline");

            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }

    }

    /**
     * slot here is a selector, not an inventory position; both indicators show the raw MaxRequests
     * value, not the clamped one sizeGUI uses.
     */
    private ItemStack requestMenuItems(int slot, Player player) {

        CreateProfile head = new CreateProfile(player, plugin);

        if (slot == 0) {

            ItemStack item = head.getPlayerHead(player.getName());
            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Return to Profile");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.DARK_GRAY + "Click " + ChatColor.GRAY + "Here");

            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }
        else if (slot == 1) {

            ItemStack item = new ItemStack(Material.IRON_INGOT);
            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Max Requests");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Amount: " + " " + ChatColor.RED + plugin.getConfig().getInt("MaxRequests"));

            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }
        else {

            ItemStack item = new ItemStack(Material.GOLD_INGOT);
            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Max Requests");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Amount: " + " " + ChatColor.RED + plugin.getConfig().getInt("MaxRequests"));

            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }

    }

    public int sizeGUI() {
        
        int maxRequests;

        try {
            maxRequests = plugin.getConfig().getInt("MaxRequests");
        }
        catch (NumberFormatException e) {
            maxRequests = 18;
        }

        // Values above 45 or below 0 fall back to 18, since 45 heads are the most that five rows
        // above the menu row can hold.
        if (maxRequests > 45 || maxRequests < 0) {
            maxRequests = 18;
        }

        // Leave one extra row below the request heads for the menu items
        int size;

        // Head rows are the limit divided by nine, rounded up, plus the menu row: 9 gives 18
        // slots, 10 gives 27, 45 gives 54, and 0 still gives 18.
        if (maxRequests < 10) {
            size = 18;
        }
        else if (maxRequests < 19) {
            size = 27;
        }
        else if (maxRequests < 28) {
            size = 36;
        }
        else if (maxRequests < 37) {
            size = 45;
        }
        else {
            size = 54;
        }

        return size;

    }

}
