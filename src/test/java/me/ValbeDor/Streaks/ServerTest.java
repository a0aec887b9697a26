/*
 * Before each test a server is created on a fresh temporary folder with its output captured, the
 * plugin is loaded, and a console is set up that executes the lines tests pass to run(). After
 * each test the whole captured output is searched for "Exception", so a test also fails on any
 * exception that was only printed.
 */
package me.ValbeDor.Streaks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

// Starts the plug-in on the stand-in server as a server owner would, and runs console lines against it
abstract class ServerTest {

    @TempDir
    File root;
    Streaks plugin;
    private Console console;
    private Server server;
    private ByteArrayOutputStream output;
    /**
     * Keeps every run's output, across restarts too, for the check in noErrors.
     */
    private final StringBuilder everything = new StringBuilder();

    @BeforeEach
    void start() throws Exception {
        output = new ByteArrayOutputStream();
        server = new Server(root, new PrintStream(output, true, "UTF-8"));
        plugin = (Streaks) server.load(getClass().getClassLoader());
        console = new Console(server);
    }

    @AfterEach
    void noErrors() {
        assertFalse(everything.toString().contains("Exception"), everything.toString());
    }

    // Runs the lines and returns what the server printed since the last run
    List<String> run(String... lines) throws Exception {
        for (String line : lines) {
            console.line(line);
        }
        String printed = output.toString("UTF-8");
        // Resetting the buffer makes the next run return only the new lines.
        output.reset();
        everything.append(printed);
        return printed.isEmpty() ? new ArrayList<String>() : Arrays.asList(printed.split("\r?\n"));
    }

    /**
     * The stop comes first so the plugin writes its files; start() reuses the same folder, so data
     * on disk carries over while plugin refers to a new instance.
     */
    void restart() throws Exception {
        server.stop();
        start();
    }

    // alice sends bob a request and bob accepts it
    void streak(String sender, String receiver) throws Exception {
        // Click 5 opens the received requests and click 0 accepts the head in the first slot.
        run(sender + " /streaks request " + receiver, receiver + " /streaks requests", receiver + " click 5", receiver + " click 0");
    }

    static UUID id(String name) {
        return OfflinePlayer.uuidOf(name);
    }

    /**
     * Passes if each line occurs anywhere in the output, in any order and among other lines.
     */
    static void shows(List<String> output, String... lines) {
        for (String line : lines) {
            assertTrue(output.contains(line), "missing: " + line + "\nin:\n" + String.join("\n", output));
        }
    }
}
