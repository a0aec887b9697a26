/*
 * Checks that the first start writes the four data files, and that what the plugin holds in its
 * maps survives a stop and a start: friends, requests, private mode, streaks, maxima, times,
 * expiries, rewards and expired players. The restored data is then used through commands while the
 * other players are offline and again once they rejoin.
 */
package me.ValbeDor.Streaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class StartStopTest extends ServerTest {

    @Test
    void firstStartWritesTheFilesAndWhatStopSavesTheNextStartRestores() throws Exception {
        for (String file : new String[] {"config.yml", "messages.yml", "friends.yml", "cooldowns.yml"}) {
            assertTrue(new File(root, "plugins/Streaks/" + file).exists(), file);
        }
        run("join alice op", "join bob", "join carol");
        streak("alice", "bob");
        run("carol /streaks request alice", "bob /streaks requests", "bob click 7", "alice /streaks max alice 18");
        // expiredPlayers is filled by hand so that its saving is checked too.
        plugin.expiredPlayers.put(id("carol"), new ArrayList<>(Collections.singletonList(id("dave"))));
        Streaks before = plugin;

        restart();
        // The old instance's maps are compared with the new one's, so each must have been saved on
        // stop and loaded on start.
        assertEquals(before.friends, plugin.friends);
        assertEquals(before.requestsOut, plugin.requestsOut);
        assertEquals(before.requestsIn, plugin.requestsIn);
        assertEquals(before.privateMode, plugin.privateMode);
        assertEquals(before.streaks, plugin.streaks);
        assertEquals(before.maxStreaks, plugin.maxStreaks);
        assertEquals(before.time.get(id("alice")), plugin.time.get(id("alice")));
        assertEquals(before.expire, plugin.expire);
        assertEquals(before.rewards, plugin.rewards);
        assertEquals(before.expiredPlayers, plugin.expiredPlayers);

        // with only alice joined again, the offline players are shown by name; then /streaks works on the restored data
        run("join alice");
        shows(run("alice /streaks requests", "alice click 5", "alice look"), "  0: PLAYER_HEAD x1 \"carol\" [Left-Click to Accept, Right-Click to Decline]");
        shows(run("alice /streaks leaderboard", "alice look"), "  1: PLAYER_HEAD x1 \"bob\" [Longest Streak: 1, With: alice]");
        run("join bob", "join carol");
        shows(run("alice /streaks request bob"), "[alice] Streaks > You already have a streak with bob");
        // The tier 1 reward from the streak start was restored, so one reward is claimed.
        shows(run("alice /streaks claim"), "[alice] Streaks > You claimed 1 reward(s)");
        // The cooldown from the streak start was restored as well, so sending is still refused.
        shows(run("alice /streaks", "alice click 2", "alice click 0"), "[alice] Streaks > Currently still on cooldown");
    }
}
