/*
 * Builds the streak inventories a player opens and records the cooldown, expiration, count and
 * reward changes when a streak is sent. streaksGUI sizes the menu with streaksSize, fills one head
 * per partner through streakHeads and adds bottom-row buttons from streakItems. sendstreakFirst
 * and sendstreak write deadlines into the plugin's per-player maps, and both feed determineReward,
 * which bumps a tier counter in the receiver's reward list. Every time value is kept as the
 * negated int of System.currentTimeMillis(), so a stored deadline is compared by subtracting it
 * from the current negated time. getExpired shows and then empties a player's list of expired
 * partners.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SendStreaks {
    /**
     * Shared plugin state read and written here: time (cooldowns), expire, streaks, rewards,
     * expiredPlayers, plus cfg messages, config values and the chat prefix name.
     */
    private Streaks plugin;

    public SendStreaks(Streaks plugin) { this.plugin = plugin; }

    //Create GUI for player to use
    public Inventory streaksGUI(Player player, Map<UUID, Integer> maxStreak, Map<UUID, Integer> streakcount, Map<UUID, Integer> cooldown,Map<UUID, Integer> expiration,Map<UUID, List<String>> friends){
        int index = 0;
        // The title comes from the "StreaksGUI" message with & colour codes translated, and the
        // slot count comes from the viewer's max streak setting.
        Inventory inv = Bukkit.createInventory(player, streaksSize(player, maxStreak), ChatColor.translateAlternateColorCodes('&', plugin.cfg.getMessages().getString("StreaksGUI")));
        if(!streakcount.isEmpty()){
            // Heads are placed from slot 0 upward in the map's iteration order, one per partner
            // key in streakcount.
            for(UUID uuid : streakcount.keySet()) {
                String displayName;
                // Online partners show their display name, which may carry colours; offline ones
                // fall back to the stored account name.
                if(Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(uuid))) {
                    displayName = Bukkit.getPlayer(uuid).getDisplayName();
                } else {
                    displayName = Bukkit.getOfflinePlayer(uuid).getName();
                }
                inv.setItem(index, streakHeads(player, displayName, uuid, streakcount, cooldown, expiration));
                index++;
            }
        }
        // The back button takes the first slot of the bottom row and the expired-players chest
        // takes the last; with a 27-slot menu these are slots 18 and 26.
        inv.setItem(streaksSize(player, maxStreak) - 9, streakItems(1, player, streakcount));
        inv.setItem(streaksSize(player,maxStreak) - 1, streakItems(2, player, streakcount));
      return inv;
    }

    public int streaksSize(Player player, Map<UUID, Integer> maxStreak) {
        // Unboxing requires the viewer to have an entry in maxStreak, otherwise this line throws a
        // NullPointerException.
        int max = maxStreak.get(player.getUniqueId());
        int size = 0;
        // Each step adds a row of 9 so the heads fit above a reserved bottom row, e.g. max 15
        // gives 27 slots: 18 for heads and 9 for the buttons.
        if(max < 10){
            size = 18;
        } else if(max < 19) {
            size = 27;
        } else if(max < 28) {
            size = 36;
        } else if(max < 37) {
            size = 45;
        } else {
            size = 54;
        }
        return size;
    }

    //create the heads
    public ItemStack streakHeads(Player player, String display, UUID uuid, Map<UUID, Integer> streakAmount, Map<UUID, Integer> cooldown, Map<UUID, Integer> expiration) {
        // A head is only built when the viewer has an expiration map that contains this partner;
        // in every other case the slot gets a barrier item.
        if(plugin.expire.containsKey(player.getUniqueId())) {
            if (plugin.expire.get(player.getUniqueId()).containsKey(uuid)) {
                //head creation
                CreateProfile head = new CreateProfile(player, plugin);
                ItemStack item = head.getPlayerHead(display);

                //itemMeta name & lore creation
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + display);

                //Cooldown ends in (current time left)
                String cooldownEnd = ChatColor.GREEN + "" + ChatColor.BOLD + "Available";
                if (cooldown.containsKey(uuid)) {
                    // Remaining time is current negated time minus the stored deadline; e.g.
                    // stored N - 3,600,000 and now N - 60,000 gives 3,540,000 ms, shown as
                    // 00:59:00.
                    int actualtimeleft = (-1 * (int) System.currentTimeMillis()) - cooldown.get(uuid);
                    int timeHoursLeft = (((-1 * (int) System.currentTimeMillis()) - cooldown.get(uuid)) / 1000) / 60 / 60;
                    int timeLeftMinutes = (((-1 * (int) System.currentTimeMillis()) - cooldown.get(uuid)) / 1000) / 60 % 60;
                    int timeLeftSeconds = (((-1 * (int) System.currentTimeMillis()) - cooldown.get(uuid)) / 1000) % 60 % 60;
                    // A negative remainder means the cooldown has passed, so the viewer's cooldown
                    // entry is dropped and the lore keeps "Available"; sendstreak then no longer
                    // blocks this partner.
                    if (actualtimeleft < 0) {
                        plugin.time.get(player.getUniqueId()).remove(uuid);
                    } else {
                        // Each part is zero-padded to two digits only when it is below 10, so
                        // hours of 100 or more print in full.
                        String leadingZero = timeHoursLeft < 10 ? "0" : "";
                        String leadingZero2 = timeLeftMinutes < 10 ? "0" : "";
                        String leadingZero3 = timeLeftSeconds < 10 ? "0" : "";
                        cooldownEnd = ChatColor.RED + leadingZero + timeHoursLeft + ":" + leadingZero2 + timeLeftMinutes + ":" + leadingZero3 + timeLeftSeconds;
                    }
                }

                //Streak ends in (current time left)
                int timeLeftHours = (((-1 * (int) System.currentTimeMillis()) - expiration.get(uuid)) / 1000) / 60 / 60;
                int timeLeftExpire = (((-1 * (int) System.currentTimeMillis()) - expiration.get(uuid)) / 1000) / 60 % 60;
                int timeLeftSeconds = (((-1 * (int) System.currentTimeMillis()) - expiration.get(uuid)) / 1000) % 60 % 60;
                String leadingZero = timeLeftHours < 10 ? "0" : "";
                String leadingZero2 = timeLeftExpire < 10 ? "0" : "";
                String leadingZero3 = timeLeftSeconds < 10 ? "0" : "";
                String expireStreak = ChatColor.RED + leadingZero + timeLeftHours + ":" + leadingZero2 + timeLeftExpire + ":" + leadingZero3 + timeLeftSeconds;

                //add all content to item and return
                List<String> lore = new ArrayList<>();
                lore.add(ChatColor.GRAY + "Cooldown Ends In: " + cooldownEnd);
                lore.add(ChatColor.GRAY + "Streak Expires In: " + expireStreak);
                lore.add(ChatColor.GRAY + "Current Streak: " + ChatColor.YELLOW + streakAmount.get(uuid));
                lore.add(ChatColor.GREEN + "Click to Send Streak");
                meta.setLore(lore);
                item.setItemMeta(meta);
                return item;
            }
        }
        // A barrier fills the slot so the index in streaksGUI still advances for partners without
        // expiration data.
        return new ItemStack(Material.BARRIER);
    }


    //Decorative items and back button in inventory
    public ItemStack streakItems(int slot, Player player, Map<UUID, Integer> streakAmount) {

        // Any slot value other than 1 or 2 produces the private-mode toggle.
        CreateProfile head = new CreateProfile(player, plugin);
        if (slot == 1) {
            ItemStack item = head.getPlayerHead(player.getName());
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Back to Menu");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        } else if (slot == 2) {
            ItemStack item = new ItemStack(Material.CHEST);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Expired Players");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        } else {
            // The icon is the material named by the "PrivateIcon" config string, resolved with
            // Material.matchMaterial.
            ItemStack item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PrivateIcon")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Private Mode");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.YELLOW + "Enable/Disable Private Mode");
            lore.add(ChatColor.DARK_GRAY + "Click Here");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }

    }

    /**
     * Starts a streak between two players: both directions get the same cooldown and expiration
     * deadline, built from currentTime given in the same negated-millis form.
     */
    public void sendstreakFirst(Player playerAccepted, UUID playerSent, Map<UUID, Map<UUID, Integer>> cooldown, Map<UUID, Map<UUID, Integer>> expiration, int currentTime) {
        Integer cooldownTime = currentTime - plugin.getConfig().getInt("StreakCooldown") * 1000;
        // The expiration window starts after the cooldown; e.g. StreakCooldown 3600 and
        // StreakExpiration 86400 put the deadline 90,000,000 ms (25 hours) away.
        Integer expirationTime = currentTime - plugin.getConfig().getInt("StreakCooldown") * 1000 - plugin.getConfig().getInt("StreakExpiration") * 1000;
        Map<UUID, Integer> cooldowns1;
        // Each pair of branches reuses an existing inner map when present and creates one
        // otherwise, so earlier partners of either player are kept.
        if(!cooldown.containsKey(playerAccepted.getUniqueId())) {
            cooldowns1 = new HashMap<>();
            cooldowns1.put(playerSent, cooldownTime);
        } else {
            cooldowns1 = cooldown.get(playerAccepted.getUniqueId());
            cooldowns1.put(playerSent, cooldownTime);
        }
        Map<UUID, Integer> cooldowns2;
        if(!cooldown.containsKey(playerSent)) {
            cooldowns2 = new HashMap<>();
            cooldowns2.put(playerAccepted.getUniqueId(), cooldownTime);
        } else {
            cooldowns2 = cooldown.get(playerSent);
            cooldowns2.put(playerAccepted.getUniqueId(), cooldownTime);
        }
        Map<UUID, Integer> expire1;
        if(!expiration.containsKey(playerAccepted.getUniqueId())) {
            expire1 = new HashMap<>();
            expire1.put(playerSent, expirationTime);
        } else {
            expire1 = expiration.get(playerAccepted.getUniqueId());
            expire1.put(playerSent, expirationTime);
        }
        Map<UUID, Integer> expire2;
        if(!expiration.containsKey(playerSent)) {
            expire2 = new HashMap<>();
            expire2.put(playerAccepted.getUniqueId(), expirationTime);
        } else {
            expire2 = expiration.get(playerSent);
            expire2.put(playerAccepted.getUniqueId(), expirationTime);
        }
        //update maps for both/all players
        cooldown.put(playerAccepted.getUniqueId(), cooldowns1);
        cooldown.put(playerSent, cooldowns2);
        expiration.put(playerAccepted.getUniqueId(), expire1);
        expiration.put(playerSent, expire2);
        // Both players are credited at streak 1, which lands in the lowest tier.
        determineReward(1, playerAccepted.getUniqueId());
        determineReward(1, playerSent);
    }

    public void sendstreak(Player playerSend, UUID playerReceive){
        // Nothing happens, not even a message, when the sender has no cooldown map at all.
        if(plugin.time.containsKey(playerSend.getUniqueId())) {
            // An entry for the receiver means the cooldown is still running; entries are removed
            // only when streakHeads finds them elapsed.
            if(plugin.time.get(playerSend.getUniqueId()).containsKey(playerReceive)) {
                String onCooldown = plugin.cfg.getMessages().getString("StreakStillOnCooldown");
                onCooldown = ChatColor.translateAlternateColorCodes('&', onCooldown);
                playerSend.sendMessage(ChatColor.GOLD + plugin.name + " > " + onCooldown);
            } else {
                // New deadlines use the same negated-time scheme and cooldown-then-expiration
                // spacing as sendstreakFirst.
                int currentTime = -1 * (int) System.currentTimeMillis();
                int newCooldown = currentTime - (plugin.getConfig().getInt("StreakCooldown") * 1000);
                int newExpiration = currentTime - plugin.getConfig().getInt("StreakCooldown") * 1000 - plugin.getConfig().getInt("StreakExpiration") * 1000;
                // Only the sender's maps are updated here; the sender must already have expire and
                // streaks maps with an entry for the receiver, or these lines throw.
                plugin.time.get(playerSend.getUniqueId()).put(playerReceive, newCooldown);
                plugin.expire.get(playerSend.getUniqueId()).put(playerReceive, newExpiration);
                int currentStreaks = plugin.streaks.get(playerSend.getUniqueId()).get(playerReceive);
                currentStreaks++;
                plugin.streaks.get(playerSend.getUniqueId()).put(playerReceive, currentStreaks);

                World w = playerSend.getWorld();
                // The receiver, not the sender, is credited at the new streak count.
                determineReward(currentStreaks, playerReceive);
                String streakSent = plugin.cfg.getMessages().getString("StreakSent");
                streakSent = ChatColor.translateAlternateColorCodes('&', streakSent);
                playerSend.sendMessage(ChatColor.GOLD + plugin.name + " > " + streakSent);
                w.playSound(playerSend.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10, 1);
                // The receiver gets the "StreakReceived" message, with {player} replaced, and a
                // sound at their own location only if currently online.
                if(Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(playerReceive))) {
                    String streakReceived = plugin.cfg.getMessages().getString("StreakReceived");
                    streakReceived = streakReceived.replace("{player}", playerSend.getName());
                    streakReceived = ChatColor.translateAlternateColorCodes('&', streakReceived);
                    Bukkit.getPlayer(playerReceive).sendMessage(ChatColor.GOLD + plugin.name + " > " + streakReceived);
                    w = Bukkit.getPlayer(playerReceive).getWorld();
                    w.playSound(Bukkit.getPlayer(playerReceive).getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10, 1);
                }
            }
        }
    }

    public void determineReward(int streak, UUID receiver){
        // The receiver's reward list must hold at least 10 numeric strings; indexes 0 to 8 map to
        // tiers below Tier2 to Tier10 and index 9 to anything higher.
        List<String> current = plugin.rewards.get(receiver);
        boolean flag = true;
        // The first threshold the streak is below picks the slot; e.g. Tier2 = 5, Tier3 = 10 and
        // streak 7 skips count 0 and increments index 1, then flag turns false to stop the loop.
        for(int count = 0; flag && count < 9; count++) {
            if(streak < plugin.getConfig().getInt("Tier" + (count + 2))) {
                Integer amount = Integer.parseInt(current.get(count));
                amount++;
                String amt = amount.toString();
                current.set(count, amt);
                plugin.rewards.put(receiver, current);
                flag = !flag;
            }
        }
        // flag is still true only when no Tier2 to Tier10 threshold exceeded the streak, so the
        // top slot is credited.
        if(flag) {
            Integer amount = Integer.parseInt(current.get(9));
            amount++;
            String amt = amount.toString();
            current.set(9, amt);
            plugin.rewards.put(receiver, current);
        }
    }

    public Inventory getExpired(Player player) {
        Discover discover = new Discover(plugin);
        int makeSize = 0;
        // With no entry the size is computed for zero players, leaving just the button row.
        if(plugin.expiredPlayers.containsKey(player.getUniqueId())) {
            makeSize = plugin.expiredPlayers.get(player.getUniqueId()).size();
        }
        Inventory inv = Bukkit.createInventory(player, discover.determineSize(makeSize), ChatColor.translateAlternateColorCodes('&', plugin.cfg.getMessages().getString("ExpiredGUI")));
        List<UUID> all = plugin.expiredPlayers.containsKey(player.getUniqueId()) ? plugin.expiredPlayers.get(player.getUniqueId()) : new ArrayList<>();
        // At most 54 heads are placed, the largest chest inventory; names have colour codes
        // stripped before Discover builds the head.
        for (int i = 0; i < all.size() && i < 54; i++) {
            String name = ChatColor.stripColor(Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(all.get(i))) ? Bukkit.getPlayer(all.get(i)).getDisplayName() : Bukkit.getOfflinePlayer(all.get(i)).getName());
            inv.setItem(i, discover.namedHead(name));
        }
        // The back button goes in the first slot of the last row, the same position as in
        // streaksGUI.
        inv.setItem(discover.determineSize(makeSize) - 9, streakItems(1, player, plugin.streaks.get(player.getUniqueId())));
        // The list is emptied after the inventory is filled, so each expired partner is shown only
        // once.
        all = new ArrayList<>();
        plugin.expiredPlayers.put(player.getUniqueId(), all);
        return inv;
    }
}
