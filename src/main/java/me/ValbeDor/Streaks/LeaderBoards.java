/*
 * Builds the leaderboard menu for one viewer: each player with at least one streak is ranked by
 * their longest streak, highest first, and the first 45 fill slots 0 to 44 as heads showing the
 * count and partner. Slot 45 holds Discover's return item.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LeaderBoards {

    private Streaks plugin;
    private Player player;

    public LeaderBoards(Streaks plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }

    // LeaderboardGUI - Players with streaks, the longest streak first
    public Inventory showLeaders() {
        Inventory inv = Bukkit.createInventory(player, 54, ChatColor.translateAlternateColorCodes('&', plugin.cfg.getMessages().getString("LeaderboardGUI")));
        List<UUID> leaders = new ArrayList<>();
        for (UUID uuid : plugin.streaks.keySet()) {
            // Players with an empty streak map are left out because longest() uses
            // Collections.max, which throws on an empty collection.
            if (!plugin.streaks.get(uuid).isEmpty()) {
                leaders.add(uuid);
            }
        }
        // Subtracting first from second sorts descending: with A at 12 and B at 5, comparing A to
        // B gives 5 - 12 = -7, so A comes first; ties keep keySet order since List.sort is stable.
        leaders.sort((first, second) -> longest(second).getValue() - longest(first).getValue());
        // At most 45 heads, so slot 45 onward in the bottom row stays free for controls.
        for (int index = 0; index < leaders.size() && index < 45; index++) {
            inv.setItem(index, leaderHead(leaders.get(index)));
        }
        // Bottom Left Item - Return To Menu
        inv.setItem(45, new Discover(plugin).discoverItems(0, player));
        return inv;
    }

    // The player's longest streak: partner and count
    private Map.Entry<UUID, Integer> longest(UUID uuid) {
        return Collections.max(plugin.streaks.get(uuid).entrySet(), Map.Entry.comparingByValue());
    }

    private ItemStack leaderHead(UUID uuid) {
        Map.Entry<UUID, Integer> best = longest(uuid);
        CreateProfile headHelp = new CreateProfile(player, plugin);
        ItemStack head = headHelp.getPlayerHead(name(uuid));
        ItemMeta meta = head.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + name(uuid));
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Longest Streak: " + ChatColor.YELLOW + best.getValue());
        lore.add(ChatColor.GRAY + "With: " + ChatColor.YELLOW + name(best.getKey()));
        meta.setLore(lore);
        head.setItemMeta(meta);
        return head;
    }

    private String name(UUID uuid) {
        // An online player shows their display name; anyone else falls back to the stored offline
        // name.
        if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(uuid))) {
            return Bukkit.getPlayer(uuid).getDisplayName();
        }
        return Bukkit.getOfflinePlayer(uuid).getName();
    }
}
