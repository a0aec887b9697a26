/*
 * Drives the /streaks command through console lines and checks both the printed replies and the
 * plugin's maps. Player subcommands open menus or send requests. The admin ones (edit, reload,
 * max, set, cancel) are tried with an op and without one, and malformed arguments must print the
 * usage line. Tab completion is checked for an op and a plain player.
 */
package me.ValbeDor.Streaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    /**
     * The usage reply goes to bob, the op in the test that compares against it, so the "[bob]"
     * prefix is part of the expected line.
     */
    private static final String USAGE = "[bob] /streaks [open|discover|requests|claim|leaderboard|request <player>|edit|reload|max <player> <amount>|set <player> <player> <amount>|cancel <player> <player>]";

    @Test
    void playerSubcommandsOpenTheirMenus() throws Exception {
        run("join alice");
        // A bare /streaks and "open" both open the main menu, while "requests" opens the personal
        // info menu.
        assertEquals(Arrays.asList("[alice] opens \"Streaks Menu\"", "[alice] opens \"Streaks Menu\"", "[alice] opens \"Discover Players\"",
                "[alice] opens \"Streaks Personal Info\"", "[alice] opens \"Leaderboard\""),
                run("alice /streaks", "alice /streaks open", "alice /streaks discover", "alice /streaks requests", "alice /streaks leaderboard"));
    }

    @Test
    void requestCommandSendsOnTheDiscoverListsConditions() throws Exception {
        // dave joins and then quits, so he is known but offline; erin never joins, which is the
        // case refused by name.
        run("join alice", "join bob", "join carol", "join dave", "quit dave");
        streak("alice", "bob");
        run("carol /streaks request alice");
        // Each line meets a different refusal: yourself, an existing streak, carol's pending
        // request to alice (pending counts in either direction), and an unknown name.
        List<String> out = run("alice /streaks request alice", "alice /streaks request bob", "alice /streaks request carol", "alice /streaks request erin");
        assertEquals(Arrays.asList("[alice] Streaks > You can't send a request to yourself", "[alice] Streaks > You already have a streak with bob",
                "[alice] Streaks > A request between you and carol is already pending", "[alice] Streaks > No player named erin has joined"), out);
        assertEquals(Collections.singletonList("[alice] Streaks > You sent a request to dave"), run("alice /streaks request dave"));
        // The request to the offline dave is still stored, under his id, as alice's UUID string.
        assertEquals(Collections.singletonList(id("alice").toString()), plugin.requestsIn.get(id("dave")));
    }

    @Test
    void reloadReadsConfigAndMessagesAgain() throws Exception {
        run("join alice op");
        File folder = new File(root, "plugins/Streaks");
        // The files on disk are overwritten before reload, so the new values can only come from
        // rereading them.
        Files.write(new File(folder, "config.yml").toPath(), "MaxRequests: 3\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "messages.yml").toPath(), "StreakClaimNone: '&eNothing yet'\n".getBytes(StandardCharsets.UTF_8));
        // The "&e" written to the file does not appear in the printed claim message.
        shows(run("alice /streaks reload", "alice /streaks claim"), "[alice] Streaks > Reloaded config.yml and messages.yml", "[alice] Streaks > Nothing yet");
        assertEquals(3, plugin.getConfig().getInt("MaxRequests"));
    }

    @Test
    void maxSetsHowManyStreaksAPlayerMayHave() throws Exception {
        run("join alice op", "join bob");
        shows(run("alice /streaks max bob 18"), "[alice] Streaks > bob may now have 18 streaks at once");
        assertEquals(Integer.valueOf(18), plugin.maxStreaks.get(id("bob")));
        // With a maximum of 18, bob's streaks menu has its back button at slot 18, the first slot
        // of a third row, matching the 27-slot size checked in MenusTest.
        shows(run("bob /streaks", "bob click 2", "bob look"), "  18: PLAYER_HEAD x1 \"Back to Menu\" [Click Here]");
    }

    @Test
    void setChangesAnExistingStreaksCount() throws Exception {
        run("join alice op", "join bob", "join carol");
        streak("alice", "bob");
        // set changes only the first player's side: bob's count with alice becomes 12 while
        // alice's with bob stays at 1.
        shows(run("alice /streaks set bob alice 12"), "[alice] Streaks > The streak bob has with alice is now 12");
        assertEquals(Integer.valueOf(12), plugin.streaks.get(id("bob")).get(id("alice")));
        assertEquals(Integer.valueOf(1), plugin.streaks.get(id("alice")).get(id("bob")));
        shows(run("alice /streaks set bob carol 3"), "[alice] Streaks > bob has no streak with carol");
        assertFalse(plugin.streaks.get(id("bob")).containsKey(id("carol")));
    }

    @Test
    void cancelEndsTheStreakForBothAndForGood() throws Exception {
        run("join alice op", "join bob", "join carol");
        streak("alice", "bob");
        streak("alice", "carol");
        // Restarting before the cancel checks that a streak loaded from disk can be cancelled;
        // restarting after checks that the removal was saved.
        restart();
        run("join alice op", "join bob", "join carol", "alice /streaks cancel alice carol");
        restart();
        assertEquals(Collections.singleton(id("bob")), plugin.streaks.get(id("alice")).keySet());
        assertFalse(plugin.expire.get(id("alice")).containsKey(id("carol")) || plugin.time.get(id("alice")).containsKey(id("carol")));
        run("join alice op", "join bob");
        // The names may come in either order; bob is given first although alice sent the request.
        shows(run("alice /streaks cancel bob alice"), "[alice] Streaks > The streak between bob and alice has ended");
        for (String name : new String[] {"alice", "bob"}) {
            assertTrue(plugin.friends.get(id(name)).isEmpty() && plugin.streaks.get(id(name)).isEmpty());
            assertTrue(plugin.time.get(id(name)).isEmpty() && plugin.expire.get(id(name)).isEmpty());
        }
        shows(run("alice /streaks cancel bob alice"), "[alice] Streaks > bob has no streak with alice");
    }

    @Test
    void adminSubcommandsNeedStreaksEditAndWrongOnesShowTheUsage() throws Exception {
        run("join alice", "join bob op");
        for (String sub : new String[] {"edit", "reload", "max alice 18", "set alice bob 2", "cancel alice bob"}) {
            assertEquals(Collections.singletonList("[alice] Streaks > You don't have permission to do that"), run("alice /streaks " + sub));
        }
        // The refused max leaves alice at 9, the value she holds before any max command.
        assertEquals(Integer.valueOf(9), plugin.maxStreaks.get(id("alice")));
        // bob is an op, so these get the usage and not a permission refusal: an unknown
        // subcommand, missing names or amounts, or an amount that is not a number.
        for (String wrong : new String[] {"bogus", "request", "max alice", "max alice many", "set alice bob", "cancel alice"}) {
            assertEquals(Collections.singletonList(USAGE), run("bob /streaks " + wrong), wrong);
        }
        // The console sender is refused even for a player subcommand; run() with no lines only
        // collects what was printed.
        Bukkit.getServer().dispatch(Bukkit.getServer().getConsoleSender(), "streaks open");
        shows(run(), "[console] Streaks > This command is for players");
    }

    @Test
    void tabCompletionOffersSubcommandsNamesAndAmounts() throws Exception {
        run("join alice op", "join bob");
        // The op gets eleven subcommands and bob the six player ones for "re". After "request",
        // names are offered, bob's own included. After "max <player>", alice gets the amounts 9,
        // 18 and 27, while bob is offered names.
        assertEquals(Arrays.asList("[alice] tab: open, discover, requests, claim, edit, reload, leaderboard, set, cancel, max, request",
                "[bob] tab: open, discover, requests, claim, leaderboard, request", "[bob] tab: alice, bob",
                "[alice] tab: 9, 18, 27", "[bob] tab: alice, bob"),
                run("alice tab /streaks ", "bob tab /streaks re", "bob tab /streaks request ", "alice tab /streaks max bob ", "bob tab /streaks max bob "));
    }
}
