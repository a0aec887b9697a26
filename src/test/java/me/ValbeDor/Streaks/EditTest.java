/*
 * Clicks through the menus opened by /streaks edit as an op, placing items and pressing slots,
 * then reads what ends up in the plugin's config. Most tests use after(), which writes a starting
 * value to the config, plays a row of clicks in whatever menu alice has open, and returns the
 * value then held. Restarts check that icons, reward items, the crate item and the plugin name
 * were written to disk.
 */
package me.ValbeDor.Streaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EditTest extends ServerTest {

    /**
     * The clicks go to the menu already open, so the caller opens the right page first, and the
     * result is read back from the config key.
     */
    private int after(String key, int start, String... clicks) throws Exception {
        plugin.getConfig().set(key, start);
        for (String slot : clicks) {
            run("alice click " + slot);
        }
        return plugin.getConfig().getInt(key);
    }

    @Test
    void iconsPlacedInTheIconMenusAreSaved() throws Exception {
        // Click 9 opens an icon page where the placed item is saved by click 17; click 11 and slot
        // 11 set the refresh icon the same way.
        run("join alice op", "alice /streaks edit", "alice click 9", "alice place 10 EMERALD", "alice click 17");
        run("alice click 11", "alice place 11 MAP", "alice click 17");
        assertEquals("EMERALD", plugin.getConfig().getString("DiscoverIconProfile"));
        assertEquals("MAP", plugin.getConfig().getString("RefreshIcon"));
        shows(run("alice /streaks", "alice look"), "  0: EMERALD x1 \"Discover\" [Start Streaks With Other Players]");
    }

    @Test
    void valuesStayWithinTheirBounds() throws Exception {
        run("join alice op", "alice /streaks edit", "alice click 13");
        // From 40, one click on slot 0 gives 45, and from 45 slot 9 still gives 45, so 45 is the
        // ceiling. From 5 and 0 the lowering slots give 0, the floor. MaxRequests, one slot to the
        // right, has the same bounds.
        assertEquals(Arrays.asList(45, 45, 0, 0), Arrays.asList(after("DiscoverMaxPlayersShown", 40, "0"), after("DiscoverMaxPlayersShown", 45, "9"),
                after("DiscoverMaxPlayersShown", 5, "36"), after("DiscoverMaxPlayersShown", 0, "27")));
        assertEquals(Arrays.asList(45, 45, 0, 0), Arrays.asList(after("MaxRequests", 40, "1"), after("MaxRequests", 45, "10"),
                after("MaxRequests", 5, "37"), after("MaxRequests", 0, "28")));
        // Both time values fall from 30 to 0 and no lower, and two raising clicks from 0 reach
        // 3660.
        assertEquals(Arrays.asList(0, 0, 3660), Arrays.asList(after("StreakCooldown", 30, "29"), after("StreakCooldown", 30, "38"), after("StreakCooldown", 0, "2", "11")));
        assertEquals(Arrays.asList(0, 0, 3660), Arrays.asList(after("StreakExpiration", 30, "30"), after("StreakExpiration", 30, "39"), after("StreakExpiration", 0, "3", "12")));
    }

    @Test
    void tiersStayAtTwoOrMoreAndTheValidationItemChecksTheirOrder() throws Exception {
        run("join alice op", "alice /streaks edit", "alice click 17");
        // Two lowering clicks from 3 stop at 2, the least a tier may need; one raising click takes
        // Tier3 from 3 to 4.
        assertEquals(2, after("Tier2", 3, "18", "18"));
        assertEquals(4, after("Tier3", 3, "1"));
        shows(run("alice look"), "  31: GREEN_STAINED_GLASS x1 \"Tiers Validation\" [Valid - In Ascending Order]");
        // Two lowering clicks bring Tier3 from 4 to 2, equal to Tier2, which the validation item
        // reports as invalid.
        run("alice click 19", "alice click 19");
        shows(run("alice look"), "  10: ENDER_CHEST x1 \"Tier 3: 2\" [Streak Length Needed To Get Tier]",
                "  31: RED_STAINED_GLASS x1 \"Tiers Validation\" [Invalid - Streak Length of Tier, Can't Be Less Than One Before]");
    }

    @Test
    void rewardChancesAndItemsAreSavedPerTier() throws Exception {
        run("join alice op", "alice /streaks edit", "alice click 15", "alice click 13");
        // The four clicks take First's chance from 20 to 22, and lowering Ninth from 0 leaves it
        // at 0.
        assertEquals(22, after("Rewards.Tier10.First.chance", 20, "0", "0", "0", "27"));
        assertEquals(0, after("Rewards.Tier10.Ninth.chance", 0, "35"));
        shows(run("alice look"), "  53: RED_STAINED_GLASS x1 \"Current Total: 102%\" [Amount Is Invalid]");
        // Items placed in slots 9 and 17 are saved by click 49 and after the restart show in slots
        // 18 and 26, with the stack of three kept.
        run("alice place 9 DIAMOND 3", "alice place 17 PAPER", "alice click 49");
        restart();
        assertEquals(new ItemStack(Material.DIAMOND, 3), plugin.getConfig().getItemStack("Rewards.Tier10.First.item"));
        run("join alice op", "alice /streaks edit", "alice click 15", "alice click 13");
        shows(run("alice look"), "  18: DIAMOND x3", "  26: PAPER x1", "  53: GREEN_STAINED_GLASS x1 \"Current Total: 100%\" [Amount Is Valid]");
        shows(run("alice click 45"), "[alice] opens \"Streak Rewards Configuration\"");
    }

    @Test
    void aSavedCrateItemStaysAfterARestart() throws Exception {
        // Click 21 opens the crate page; the chest placed in slot 4 is saved by click 8.
        run("join alice op", "alice /streaks edit", "alice click 21", "alice place 4 CHEST", "alice click 8");
        restart();
        assertEquals("CHEST", plugin.getConfig().getString("CrateItem"));
        run("join alice");
        // Index 0 holds the tier 1 count, so claiming gives one tier 1 crate made from the saved
        // chest.
        plugin.rewards.get(id("alice")).set(0, "1");
        shows(run("alice /streaks claim", "alice inventory"), "  0: CHEST x1 \"Tier 1 Streak Crate\" [Left-Click: View Rewards, Right-Click: Claim Reward]");
    }

    @Test
    void theNameIsChangedThroughChatAndZeroCancels() throws Exception {
        run("join alice op", "join bob");
        // a chest that only bears the menu's title (renamed, or another plug-in's) is no way in for bob, who may not edit
        Bukkit.getPlayer("bob").openInventory(Bukkit.createInventory(null, 27, "Streaks Configuration"));
        shows(run("bob click 23", "bob chat hi"), "[alice] <bob> hi");
        // Typing 0 closes the menu without renaming, and the next chat line is broadcast to both
        // players as usual.
        List<String> out = run("alice /streaks edit", "alice click 23", "alice chat 0", "alice chat hi");
        assertEquals(Arrays.asList("[alice] opens \"Streaks Configuration\"", "[alice] Enter the new plugin name in chat. Type 0 to cancel.",
                "[alice] closes \"Streaks Configuration\"", "[alice] <alice> hi", "[bob] <alice> hi"), out);
        out = run("alice /streaks edit", "alice click 23", "alice chat Friendly Streaks");
        shows(out, "[alice] Name change successful. Please stop your server and restart for changes to take effect.");
        // The new name is taken by the prompt and not broadcast to bob.
        assertFalse(out.contains("[bob] <alice> Friendly Streaks"));
        restart();
        run("join alice", "join bob", "alice /streaks request bob");
        // The new name replaces the message prefix only after the restart.
        shows(run("alice /streaks request bob"), "[alice] Friendly Streaks > A request between you and bob is already pending");
    }

    @Test
    void theWikiItemSendsALink() throws Exception {
        run("join alice op");
        shows(run("alice /streaks edit", "alice click 4"), "[alice] Click the link below:", "[alice] plugin-wiki.example (link: http://plugin-wiki.example/)");
    }
}
