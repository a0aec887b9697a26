/*
 * Builds the nine-slot profile menu for one player: personal fills slots 1, 3, 5 and 7 by asking
 * personalItems for each, and personalItems picks icon, name and lore from the slot number. The
 * request lists are only counted and the private flag only changes a status line, so callers pass
 * current data each time the menu is built. Icon materials come from the plugin config, and the
 * title comes from the messages config with & colour codes translated.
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

public class PersonalInfo {

    /**
     * Plugin handle used for both the main config (icon materials) and plugin.cfg messages (menu
     * title).
     */
    private Streaks plugin;

    public PersonalInfo(Streaks plugin) {

        this.plugin = plugin;

    }

    /**
     * Items sit on odd slots only, so slots 0, 2, 4, 6 and 8 stay empty as spacers between them.
     */
    public Inventory personal(Player player, List<String> requestsOut, List<String> requestsIn, boolean isPrivate) {

        Inventory personalMain = Bukkit.createInventory(player, 9, ChatColor.translateAlternateColorCodes('&',plugin.cfg.getMessages().getString("ProfileGUI")));

        personalMain.setItem(1, personalItems(1, requestsOut, requestsIn, player, isPrivate));
        personalMain.setItem(3, personalItems(3, requestsOut, requestsIn, player, isPrivate));
        personalMain.setItem(5, personalItems(5, requestsOut, requestsIn, player, isPrivate));
        personalMain.setItem(7, personalItems(7, requestsOut, requestsIn, player, isPrivate));

        return personalMain;

    }

    public ItemStack personalItems(int slot, List<String> requestsOut, List<String> requestsIn, Player player, boolean isPrivate) {

        // Built on every call, also for the slots that never use it; it only supplies the player
        // head for slot 1.
        CreateProfile head = new CreateProfile(player, plugin);
        int total = 0;

        if (slot == 1) {

            ItemStack item = head.getPlayerHead(player.getName());
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Back to Menu");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }
        else if (slot == 3) {

            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RequestsOutIcon")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Streak Requests Sent");
            List<String> lore = new ArrayList<>();
            // total keeps its initial 0 when no requests were sent and is otherwise the list size,
            // so three outgoing requests show "Total: 3"; the list must be non-null because
            // isEmpty is called on it.
            if (!requestsOut.isEmpty()) {
                total = requestsOut.size();
            }
            lore.add(ChatColor.YELLOW + "Total: " + total);
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }

        else if (slot == 5) {

            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RequestsInIcon")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Streak Requests Received");
            List<String> lore = new ArrayList<>();
            if (!requestsIn.isEmpty()) {
                total = requestsIn.size();
            }
            lore.add(ChatColor.YELLOW + "Total: " + total);
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }

        else {

            // Every slot other than 1, 3 and 5 lands here, so any unexpected slot number also gets
            // the private-mode toggle item.
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PrivateIcon")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Private Mode");
            List<String> lore = new ArrayList<>();

            String enabled;
            // Only this status line depends on isPrivate; the name and the first two lore lines
            // are fixed.
            if (isPrivate) {
                enabled = ChatColor.GREEN + "Enabled";
            }
            else {
                enabled = ChatColor.RED + "Disabled";
            }

            lore.add(ChatColor.YELLOW + "Enable/Disable Private Mode");
            lore.add(ChatColor.GRAY + "Click Here");
            lore.add(ChatColor.GRAY + "Currently: " + enabled);
            meta.setLore(lore);
            item.setItemMeta(meta);

            return item;

        }

    }

}
