// Stand-in for the Bukkit API's org.bukkit.Server and for the Minecraft server itself: it loads one plug-in from
// its plugin.yml, keeps the players (the names of all who have joined in players.txt), runs the plug-in's tasks on
// ticks and its commands, and prints what players see.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File root;
    private final File players;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final World world = new World(this);
    private final Map<UUID, Player> online = new LinkedHashMap<>();
    private final Map<UUID, OfflinePlayer> known = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private String pluginName;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[console] " + ChatColor.stripColor(message));
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Knows again, as a real server does, every player who joined it before. */
    public Server(File root, PrintStream out) throws IOException {
        this.root = root;
        this.out = out;
        players = new File(root, "players.txt");
        if (players.exists()) {
            for (String name : Files.readAllLines(players.toPath(), StandardCharsets.UTF_8)) {
                known.put(OfflinePlayer.uuidOf(name), new OfflinePlayer(name, OfflinePlayer.uuidOf(name)));
            }
        }
        Bukkit.server = this;
    }

    public void print(String line) {
        out.println(line);
    }

    public void printError(String what, Throwable error) {
        print(what);
        error.printStackTrace(out);
    }

    /** Reads plugin.yml through the loader, makes the main class, then enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        pluginName = (String) description.get("name");
        Map<String, Map<String, Object>> commandList = (Map<String, Map<String, Object>>) description.get("commands");
        // Aliases in plugin.yml are not read, so only the main command names dispatch, unlike
        // Bukkit.
        for (Map.Entry<String, Map<String, Object>> command : commandList.entrySet()) {
            Map<String, Object> values = command.getValue() == null ? new HashMap<String, Object>() : command.getValue();
            // A command without usage gets the text null, where Bukkit's default usage is a slash
            // and the command name.
            commands.put(command.getKey(), new PluginCommand(String.valueOf(values.get("usage"))));
        }
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        if (permissions != null) {
            for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet()) {
                // A permission with no default key stores null and is then granted to nobody,
                // where Bukkit defaults it to op; only true, op and not op are understood, though
                // Bukkit also accepts spellings such as notop or !op.
                permissionDefaults.put(permission.getKey(), String.valueOf(permission.getValue().get("default")));
            }
        }
        plugin = Class.forName((String) description.get("main"), true, loader).asSubclass(JavaPlugin.class).newInstance();
        // onLoad is never called here, while Bukkit calls it before onEnable.
        plugin.onEnable();
        print("[" + pluginName + "] enabled");
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
        tasks.clear();
        print("[" + pluginName + "] disabled");
    }

    public File getPluginFolder() {
        return new File(root, "plugins/" + pluginName);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public World getWorld() {
        return world;
    }

    public boolean permissionDefault(String permission, boolean op) {
        String value = permissionDefaults.getOrDefault(permission, "op");
        return value.equals("true") || (value.equals("op") && op) || (value.equals("not op") && !op);
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(online.values());
    }

    public Player getPlayer(UUID uuid) {
        return online.get(uuid);
    }

    public Player getPlayer(String name) {
        for (Player player : online.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        return known.containsKey(uuid) ? known.get(uuid) : new OfflinePlayer(null, uuid);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        for (OfflinePlayer player : known.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return new OfflinePlayer(name, OfflinePlayer.uuidOf(name));
    }

    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        if (!known.containsKey(player.getUniqueId())) {
            try {
                Files.write(players.toPath(), (name + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        known.put(player.getUniqueId(), new OfflinePlayer(name, player.getUniqueId()));
        online.put(player.getUniqueId(), player);
        print(name + " joined the game");
        pluginManager.callEvent(new org.bukkit.event.player.PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        // No PlayerQuitEvent is fired, unlike Bukkit, so quit listeners never run here.
        online.remove(player.getUniqueId());
        print(player.getName() + " left the game");
    }

    /** Runs a typed command line (without its slash) for the sender; prints the usage when the executor returns false. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
                sender.sendMessage(usage);
            }
        }
    }

    /** What tab completion offers for the last word of a typed command line (without its slash). */
    public List<String> tabComplete(Player player, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> offered = command == null ? null : command.tabComplete(player, words[0], args);
        if (offered == null) {
            offered = new ArrayList<>();
            for (Player other : online.values()) {
                if (other.getName().toLowerCase().startsWith(words[words.length - 1].toLowerCase())) {
                    offered.add(other.getName());
                }
            }
        }
        return offered;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** The server runs for that many seconds, 20 ticks a second. */
    public void runFor(double seconds) throws InterruptedException {
        for (long tick = Math.round(seconds * 20); tick > 0; tick--) {
            Thread.sleep(50);
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                try {
                    task.tick();
                } catch (Throwable error) {
                    printError("[Server] a task of " + pluginName + " threw an exception", error);
                }
                if (task.isCancelled()) {
                    tasks.remove(task);
                }
            }
        }
    }
}
