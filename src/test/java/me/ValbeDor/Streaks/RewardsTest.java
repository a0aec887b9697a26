/*
 * Covers reward crates: claiming per-tier counts into the inventory, a crate's preview and claim
 * clicks, drawing a reward by chance, and which tier a streak length earns. plugin.rewards holds
 * one count string per tier, index 0 for tier 1.
 */
package me.ValbeDor.Streaks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RewardsTest extends ServerTest {

    /**
     * Gives the named entry the chance and every other key of the tier zero, so a draw can only
     * land on that entry.
     */
    private void onlyEntry(int tier, String entry, int chance) {
        for (String key : plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier).getKeys(false)) {
            plugin.getConfig().set("Rewards.Tier" + tier + "." + key + ".chance", key.equals(entry) ? chance : 0);
        }
    }

    @Test
    void claimingPutsCratesByTierIntoTheInventory() throws Exception {
        run("join alice");
        // Two tier 1 crates and one tier 3 crate: claiming gives stacks of 2 and 1, reports 3, and
        // resets all ten counts to "0".
        plugin.rewards.put(id("alice"), new ArrayList<>(Arrays.asList("2", "0", "1", "0", "0", "0", "0", "0", "0", "0")));
        List<String> out = run("alice /streaks", "alice click 6", "alice inventory");
        shows(out, "[alice] Streaks > You claimed 3 reward(s)", "  0: ENDER_CHEST x2 \"Tier 1 Streak Crate\" [Left-Click: View Rewards, Right-Click: Claim Reward]",
                "  1: ENDER_CHEST x1 \"Tier 3 Streak Crate\" [Left-Click: View Rewards, Right-Click: Claim Reward]");
        assertEquals(Collections.nCopies(10, "0"), plugin.rewards.get(id("alice")));
        shows(run("alice /streaks claim"), "[alice] Streaks > You have no rewards to claim");
    }

    @Test
    void claimingWithAFullInventoryDropsTheCrates() throws Exception {
        // 2304 diamonds are 36 stacks of 64, filling the player's storage slots, so the crate is
        // dropped.
        run("join alice", "give alice DIAMOND 2304");
        plugin.rewards.get(id("alice")).set(1, "1");
        shows(run("alice /streaks claim"), "[alice] dropped nearby: ENDER_CHEST x1 \"Tier 2 Streak Crate\" [Left-Click: View Rewards, Right-Click: Claim Reward]");
    }

    @Test
    void aCrateShowsItsTierOnALeftClickAndGivesARewardOnARightClick() throws Exception {
        run("join alice");
        Rewards rewards = new Rewards(plugin);
        // The two diamonds stored in tier 10's First entry show in slot 0 of the preview, with the
        // chances on panes below.
        rewards.storeItem(new ItemStack(Material.DIAMOND, 2), 10, "First");
        Bukkit.getPlayer("alice").getInventory().addItem(rewards.getCrate(10));
        List<String> out = run("alice use left", "alice look");
        shows(out, "[alice] opens \"Tier Show 10\"", "  0: DIAMOND x2", "  9: GRAY_STAINED_GLASS_PANE x1 \"Chance: 20%\"", "  17: GRAY_STAINED_GLASS_PANE x1 \"Chance: 2%\"");
        shows(run("alice click 22"), "[alice] closes \"Tier Show 10\"");

        onlyEntry(10, "First", 100);
        Bukkit.getPlayer("alice").getInventory().addItem(rewards.getCrate(10));
        // Two crates are held now. Right-clicking a block claims nothing, while the right click in
        // the air uses one, leaving one crate and the two diamonds.
        out = run("alice use right block", "alice use right", "alice inventory");
        assertEquals(Arrays.asList("[alice] \"Inventory\"", "  0: ENDER_CHEST x1 \"Tier 10 Streak Crate\" [Left-Click: View Rewards, Right-Click: Claim Reward]",
                "  1: DIAMOND x2"), out);
    }

    @Test
    void aRewardIsDrawnByItsChanceAndAnEmptyEntryGivesNothing() throws Exception {
        run("join alice");
        Rewards rewards = new Rewards(plugin);
        rewards.storeItem(new ItemStack(Material.PAPER), 2, "Eighth");
        rewards.storeItem(new ItemStack(Material.DIAMOND), 2, "Ninth");
        onlyEntry(2, "Eighth", 100);
        for (int draw = 0; draw < 50; draw++) {
            assertEquals(Material.PAPER, rewards.getReward(2, Bukkit.getPlayer("alice")).getType());
        }
        // With all weight on First, for which this test stores no item, the draw yields AIR.
        onlyEntry(2, "First", 100);
        assertEquals(Material.AIR, rewards.getReward(2, Bukkit.getPlayer("alice")).getType());
    }

    @Test
    void aStreakEarnsTheTierItsLengthReaches() throws Exception {
        run("join alice");
        SendStreaks streaks = new SendStreaks(plugin);
        for (int length : new int[] {1, 2, 3, 364, 365, 1000}) {
            streaks.determineReward(length, id("alice"));
        }
        // The six lengths yield two tier 1, one tier 2, one tier 9 and two tier 10 rewards.
        assertEquals(Arrays.asList("2", "1", "0", "0", "0", "0", "0", "0", "1", "2"), plugin.rewards.get(id("alice")));
    }
}
