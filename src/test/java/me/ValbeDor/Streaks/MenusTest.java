/*
 * Exercises the chest menus of /streaks: the main menu, discover, sent and received requests,
 * private mode, the leaderboard, and how menu sizes follow counts. Clicks name slots, and "look"
 * prints each item of the open menu with its slot, material, amount, title and lore, which the
 * expected lines match. The last test calls the size methods of the menu classes directly.
 */
package me.ValbeDor.Streaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class MenusTest extends ServerTest {

    @Test
    void mainMenuShowsItsFiveItems() throws Exception {
        run("join alice");
        List<String> out = run("alice /streaks", "alice look");
        shows(out, "[alice] opens \"Streaks Menu\"", "  0: COMPASS x1 \"Discover\" [Start Streaks With Other Players]",
                "  2: NETHER_STAR x1 \"Streaks\" [Send Streaks and View Stats]", "  4: PLAYER_HEAD x1 \"Profile Information\" [Personal Stats]",
                "  8: DIAMOND x1 \"Leaderboards\" [See Who Has The Longest Streaks]");
        // Only the start of the claim item's lore is compared; its line continues past the tier 1
        // count.
        assertTrue(out.get(5).startsWith("  6: CHEST x1 \"Claim Rewards\" [Click to Claim, Current Reward Amounts:, Tier 1:  0"), out.get(5));
    }

    @Test
    void discoverListsOthersWithoutStreaksOrRequestsAndAClickSendsARequest() throws Exception {
        run("join alice", "join bob", "join carol", "join dave");
        streak("alice", "bob");
        run("carol /streaks request alice");
        List<String> out = run("alice /streaks", "alice click 0", "alice look");
        // Only dave qualifies: bob already has a streak with alice and carol has a request pending
        // with her.
        shows(out, "  0: PLAYER_HEAD x1 \"dave\" [Click to Send Streak Request]", "  27: PLAYER_HEAD x1 \"Return to Menu\" [Click here]");
        // Exactly seven printed lines means no other head is listed.
        assertEquals(7, out.size(), String.join("\n", out));
        // Clicking dave's head sends the request and tells him, and his head is gone when the menu
        // is looked at again.
        out = run("alice click 0", "alice look");
        shows(out, "[alice] Streaks > You sent a request to dave", "[dave] Streaks > You received a streak request from alice");
        assertFalse(out.contains("  0: PLAYER_HEAD x1 \"dave\" [Click to Send Streak Request]"));
        assertEquals(Collections.singletonList(id("dave").toString()), plugin.requestsOut.get(id("alice")));
    }

    @Test
    void aSentRequestIsRemovedByAClick() throws Exception {
        run("join alice", "join bob", "alice /streaks request bob");
        // Slot 3 of the personal info menu lists sent requests; clicking a head withdraws the
        // request from both players' lists.
        shows(run("alice /streaks requests", "alice click 3", "alice look"), "  0: PLAYER_HEAD x1 \"bob\" [Click to Remove]");
        run("alice click 0");
        assertTrue(plugin.requestsOut.get(id("alice")).isEmpty());
        assertTrue(plugin.requestsIn.get(id("bob")).isEmpty());
    }

    @Test
    void aReceivedRequestIsAcceptedWithALeftClick() throws Exception {
        run("join alice", "join bob", "alice /streaks request bob");
        // Slot 5 lists received requests, and a left click on slot 0 accepts. Both sides then have
        // count 1, each other as friend, a time and an expiry entry, and one tier 1 reward, and
        // the request is gone from both lists.
        List<String> out = run("bob /streaks requests", "bob click 5", "bob click 0");
        shows(out, "[bob] Streaks > You started a streak with alice", "[alice] Streaks > You started a streak with bob");
        assertEquals(Integer.valueOf(1), plugin.streaks.get(id("alice")).get(id("bob")));
        assertEquals(Integer.valueOf(1), plugin.streaks.get(id("bob")).get(id("alice")));
        assertEquals(Arrays.asList(id("bob").toString()), plugin.friends.get(id("alice")));
        assertEquals(Arrays.asList(id("alice").toString()), plugin.friends.get(id("bob")));
        assertTrue(plugin.time.get(id("alice")).containsKey(id("bob")) && plugin.expire.get(id("bob")).containsKey(id("alice")));
        assertEquals("1", plugin.rewards.get(id("alice")).get(0));
        assertEquals("1", plugin.rewards.get(id("bob")).get(0));
        assertTrue(plugin.requestsIn.get(id("bob")).isEmpty() && plugin.requestsOut.get(id("alice")).isEmpty());
    }

    @Test
    void aReceivedRequestIsDeclinedWithARightClick() throws Exception {
        run("join alice", "join bob", "alice /streaks request bob");
        // A right click declines instead, tells both players, and starts no streak.
        List<String> out = run("bob /streaks requests", "bob click 5", "bob click 0 right");
        shows(out, "[bob] Streaks > You declined a streak request from alice", "[alice] Streaks > Your streak request to bob was declined");
        assertTrue(plugin.streaks.get(id("bob")).isEmpty());
        assertTrue(plugin.requestsIn.get(id("bob")).isEmpty() && plugin.requestsOut.get(id("alice")).isEmpty());
    }

    @Test
    void privateModeIsToggledAndRefusesRequests() throws Exception {
        run("join alice", "join bob");
        // The first click on slot 7 enables private mode, and the second sets it back to false.
        shows(run("bob /streaks requests", "bob click 7", "bob look"), "  7: NAME_TAG x1 \"Private Mode\" [Enable/Disable Private Mode, Click Here, Currently: Enabled]");
        shows(run("alice /streaks request bob"), "[alice] Streaks > Player is currently in private mode!");
        run("bob click 7");
        assertFalse(plugin.privateMode.get(id("bob")));
    }

    @Test
    void requestsStopAtMaxRequestsOnEitherSide() throws Exception {
        // With MaxRequests at 1, bob's one received request blocks carol's, and alice's one sent
        // request blocks her sending more, so carol receives nothing.
        plugin.getConfig().set("MaxRequests", 1);
        run("join alice", "join bob", "join carol", "alice /streaks request bob");
        shows(run("carol /streaks request bob"), "[carol] Streaks > Player currently has too many requests!");
        shows(run("alice /streaks request carol"), "[alice] Streaks > You currently have too many sent requests!");
        assertTrue(plugin.requestsIn.get(id("carol")).isEmpty());
    }

    @Test
    void leaderboardOrdersPlayersByTheirLongestStreak() throws Exception {
        run("join alice op", "join bob", "join carol", "join dave");
        streak("alice", "bob");
        streak("carol", "dave");
        streak("alice", "carol");
        // set changes only the first player's side, so each player's longest is taken from their
        // own counts: carol 7 with dave, bob 4 with alice, alice 2 with carol (her count with bob
        // is still 1), and dave 1 with carol, because carol's 7 is not mirrored.
        run("alice /streaks set carol dave 7", "alice /streaks set bob alice 4", "alice /streaks set alice carol 2");
        List<String> out = run("alice /streaks", "alice click 8", "alice look");
        assertEquals(Arrays.asList("[alice] opens \"Streaks Menu\"", "[alice] opens \"Leaderboard\"", "[alice] \"Leaderboard\"",
                "  0: PLAYER_HEAD x1 \"carol\" [Longest Streak: 7, With: dave]",
                "  1: PLAYER_HEAD x1 \"bob\" [Longest Streak: 4, With: alice]",
                "  2: PLAYER_HEAD x1 \"alice\" [Longest Streak: 2, With: carol]",
                "  3: PLAYER_HEAD x1 \"dave\" [Longest Streak: 1, With: carol]",
                "  45: PLAYER_HEAD x1 \"Return to Menu\" [Click here]"), out);
        shows(run("alice click 45"), "[alice] opens \"Streaks Menu\"");
    }

    @Test
    void menusGrowWithTheirCounts() throws Exception {
        run("join alice");
        Discover discover = new Discover(plugin);
        // Counts of 0 and 9 give 18 slots and 10 gives 27; 27, 36 and 45 give 36, 45 and 54.
        assertEquals(Arrays.asList(18, 18, 27, 36, 45, 54, 45), Arrays.asList(discover.determineSize(0), discover.determineSize(9),
                discover.determineSize(10), discover.determineSize(27), discover.determineSize(36), discover.determineSize(45), discover.determineSize(46)));
        // sizeGUI reads MaxRequests from the config at each call, so changing it between calls is
        // enough: 9, 10 and 37 give 18, 27 and 54.
        Requests requests = new Requests(null, null, plugin);
        int[] sizes = new int[4];
        int[] counts = {9, 10, 37, 46};
        for (int i = 0; i < counts.length; i++) {
            plugin.getConfig().set("MaxRequests", counts[i]);
            sizes[i] = requests.sizeGUI();
        }
        assertEquals("[18, 27, 54, 27]", Arrays.toString(sizes));
        SendStreaks streaks = new SendStreaks(plugin);
        run("join bob op", "bob /streaks max alice 18");
        // A maximum of 18 streaks gives 27 slots, and 45 gives 54.
        assertEquals(27, streaks.streaksSize(Bukkit.getPlayer("alice"), plugin.maxStreaks));
        run("bob /streaks max alice 45");
        assertEquals(54, streaks.streaksSize(Bukkit.getPlayer("alice"), plugin.maxStreaks));
    }
}
