/*
 * Covers sending streaks from the streaks menu, the cooldown, the per-player maximum, expiry and
 * its warning, and that these still work after a restart. Tests that depend on timing set
 * StreakCooldown and StreakExpiration in the config before the players join, then wait in real
 * time.
 */
package me.ValbeDor.Streaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class StreaksTest extends ServerTest {

    @Test
    void streaksMenuShowsAHeadAndAClickAfterTheCooldownSendsAStreak() throws Exception {
        plugin.getConfig().set("StreakCooldown", 0);
        run("join alice", "join bob");
        streak("alice", "bob");
        List<String> out = run("wait 0.1", "alice /streaks", "alice click 2", "alice look");
        // The last digit of the expiry time is left open because it depends on how long the steps
        // took.
        assertTrue(out.get(3).matches("  0: PLAYER_HEAD x1 \"bob\" \\[Cooldown Ends In: Available, Streak Expires In: 23:59:5\\d, Current Streak: 1, Click to Send Streak]"), out.get(3));
        out = run("alice click 0", "alice look");
        shows(out, "[alice] Streaks > Successfully sent streak", "[bob] Streaks > alice sent you a streak");
        assertEquals(Integer.valueOf(2), plugin.streaks.get(id("alice")).get(id("bob")));
        // Only the receiver's tier 1 count rises, from 1 to 2; alice keeps the 1 from the streak
        // start.
        assertEquals(Arrays.asList("1", "0"), plugin.rewards.get(id("alice")).subList(0, 2));
        assertEquals(Arrays.asList("2", "0"), plugin.rewards.get(id("bob")).subList(0, 2));
    }

    @Test
    void aStreakIsNotSentDuringItsCooldown() throws Exception {
        run("join alice", "join bob");
        streak("alice", "bob");
        List<String> out = run("alice /streaks", "alice click 2", "alice look", "alice click 0");
        // With the cooldown left unchanged, the head does not show Available and the count stays
        // at 1.
        assertFalse(out.get(3).contains("Available"), out.get(3));
        shows(out, "[alice] Streaks > Currently still on cooldown");
        assertEquals(Integer.valueOf(1), plugin.streaks.get(id("alice")).get(id("bob")));
    }

    @Test
    void aStreakIsNotStartedWhenEitherPlayerHasTheirMaximum() throws Exception {
        // A maximum of 0 for bob blocks both his accepting carol's request and alice accepting
        // his; the wording tells which side is full, and both requests are removed anyway.
        run("join alice op", "join bob", "join carol", "alice /streaks max bob 0", "carol /streaks request bob", "bob /streaks request alice");
        shows(run("bob /streaks requests", "bob click 5", "bob click 0"), "[bob] Streaks > You already have the maximum number of streaks ongoing!");
        shows(run("alice /streaks requests", "alice click 5", "alice click 0"), "[alice] Streaks > Player already has the maximum number of streaks ongoing!");
        assertTrue(plugin.streaks.get(id("bob")).isEmpty());
        assertTrue(plugin.requestsIn.get(id("alice")).isEmpty() && plugin.requestsIn.get(id("bob")).isEmpty());
    }

    @Test
    void expiredStreaksEndForBothAndTheOfflinePlayerFindsThemInTheExpiredMenu() throws Exception {
        plugin.getConfig().set("StreakCooldown", 0);
        plugin.getConfig().set("StreakExpiration", 1);
        run("join alice", "join bob", "join carol");
        streak("alice", "bob");
        streak("alice", "carol");
        // With a 1 second expiry both of alice's streaks end; the online players are told, and
        // bob, who has quit, is not.
        List<String> out = run("quit bob", "wait 2");
        shows(out, "[alice] Streaks > Your streak with bob has expired", "[alice] Streaks > Your streak with carol has expired",
                "[carol] Streaks > Your streak with alice has expired");
        assertTrue(plugin.streaks.get(id("alice")).isEmpty() && plugin.friends.get(id("bob")).isEmpty() && plugin.expire.get(id("carol")).isEmpty());
        run("join bob");
        // Slot 17 of the streaks menu lists bob's expired streaks; after click 9 and opening it
        // again, alice is no longer listed.
        out = run("bob /streaks", "bob click 2", "bob click 17", "bob look");
        shows(out, "  0: PLAYER_HEAD x1 \"alice\"");
        assertFalse(run("bob click 9", "bob click 17", "bob look").contains("  0: PLAYER_HEAD x1 \"alice\""));
    }

    @Test
    void aWarningComesFiveMinutesBeforeAStreakExpires() throws Exception {
        plugin.getConfig().set("StreakCooldown", 0);
        plugin.getConfig().set("StreakExpiration", 302);
        run("join alice", "join bob");
        streak("alice", "bob");
        // With 302 seconds set, the five minute warning is printed within a 1.5 second wait.
        shows(run("wait 1.5"), "[alice] Streaks > A streak you currently have expires in 5 minutes");
    }

    @Test
    void sendingAndExpiryWorkAfterARestartOnceTheCooldownIsOver() throws Exception {
        plugin.getConfig().set("StreakCooldown", 0);
        plugin.getConfig().set("StreakExpiration", 2);
        run("join alice", "join bob");
        streak("alice", "bob");
        run("wait 0.1", "alice /streaks", "alice click 2");
        // Saving keeps the shortened cooldown and expiry through the restart, which loads the
        // config from disk.
        plugin.saveConfig();
        restart();
        run("join alice", "join bob");
        shows(run("alice /streaks", "alice click 2", "alice click 0"), "[alice] Streaks > Successfully sent streak");
        shows(run("wait 3"), "[alice] Streaks > Your streak with bob has expired");
    }
}
