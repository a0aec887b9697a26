/*
 * Runs the streaks command for players: a console sender is turned away, the first argument picks
 * an action (none means open), and the admin actions edit, reload, max, set and cancel are refused
 * without streaks.edit before any of them runs. Menu actions pass the player's own entries from
 * the plugin's UUID-keyed maps to the menu classes. The request, max, set and cancel actions first
 * turn typed names into UUIDs through known(), and set and cancel then check the pair with
 * streakExists(). A missing argument or a non-numeric count ends in false, so the caller sees the
 * command failed.
 */
package me.ValbeDor.Streaks;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// The /streaks command: opens the menus for players, and the admin subcommands
public class Friends implements CommandExecutor {

    private Streaks plugin;
    /**
     * Partner lists per player, holding UUIDs as strings: request() tests membership with
     * requested.toString(), so an entry in any other form never matches.
     */
    private Map<UUID, List<String>> friends;

    public Friends(Streaks plugin, Map<UUID, List<String>> friends) {
        this.plugin = plugin;
        this.friends = friends;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.RED + "This command is for players");
            return true;
        }
        Player player = (Player) sender;
        UUID uuid = player.getUniqueId();
        // Subcommands match case-insensitively, and a bare command counts as open.
        String sub = args.length == 0 ? "open" : args[0].toLowerCase();
        // The permission test comes before the switch, so an unauthorised admin action sends only
        // this message; unknown subcommands pass it and reach default.
        if ((sub.equals("edit") || sub.equals("reload") || sub.equals("max") || sub.equals("set") || sub.equals("cancel")) && !player.hasPermission("streaks.edit")) {
            player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.RED + "You don't have permission to do that");
            return true;
        }
        try {
            switch (sub) {
                case "open":
                    player.openInventory(new CreateProfile(player, plugin).profileGUI());
                    return true;
                case "discover":
                    Discover discoveryPage = new Discover(plugin);
                    player.openInventory(discoveryPage.discover(player, friends.get(uuid), plugin.requestsOut.get(uuid), plugin.requestsIn.get(uuid), plugin.privateMode.get(uuid)));
                    return true;
                case "requests":
                    PersonalInfo requests = new PersonalInfo(plugin);
                    player.openInventory(requests.personal(player, plugin.requestsOut.get(uuid), plugin.requestsIn.get(uuid), plugin.privateMode.get(uuid)));
                    return true;
                case "claim":
                    plugin.claimRewards(player);
                    return true;
                case "leaderboard":
                    player.openInventory(new LeaderBoards(plugin, player).showLeaders());
                    return true;
                case "request":
                    // With no name given, args[1] throws ArrayIndexOutOfBoundsException, which the
                    // catch below turns into false.
                    request(player, args[1]);
                    return true;
                case "edit":
                    player.openInventory(new Edit(plugin).edit());
                    return true;
                case "reload":
                    plugin.reloadConfig();
                    plugin.cfg.reloadMessages();
                    player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.YELLOW + "Reloaded config.yml and messages.yml");
                    return true;
                case "max":
                    // The count is parsed before the name is looked up, so "max somebody ten"
                    // returns false without a "No player named" message, and a missing third word
                    // fails the same way.
                    int max = Integer.parseInt(args[2]);
                    UUID target = known(player, args[1]);
                    if (target != null) {
                        plugin.maxStreaks.put(target, max);
                        player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.YELLOW + args[1] + " may now have " + max + " streaks at once");
                    }
                    return true;
                case "set":
                    // Reading args[3] first proves that args[1] and args[2] exist before any
                    // lookup runs.
                    int amount = Integer.parseInt(args[3]);
                    UUID first = known(player, args[1]);
                    UUID second = known(player, args[2]);
                    // Both names are looked up even when the first is unknown, so the sender can
                    // get two "No player named" messages; streakExists runs only when both
                    // resolved.
                    if (first != null && second != null && streakExists(player, first, second, args)) {
                        // Only the count in first's map is written; any entry that second's map
                        // holds for first is left as it is.
                        plugin.streaks.get(first).put(second, amount);
                        player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.YELLOW + "The streak " + args[1] + " has with " + args[2] + " is now " + amount);
                    }
                    return true;
                case "cancel":
                    UUID one = known(player, args[1]);
                    UUID other = known(player, args[2]);
                    if (one != null && other != null && streakExists(player, one, other, args)) {
                        plugin.endStreak(one, other);
                        player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.YELLOW + "The streak between " + args[1] + " and " + args[2] + " has ended");
                    }
                    return true;
                default:
                    return false;
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return false;
        }
    }

    // A streak request to a player, on the Discover list's conditions
    private void request(Player player, String name) {
        UUID requested = known(player, name);
        if (requested == null) {
            return;
        }
        String id = requested.toString();
        // Checks run in order: self, an existing streak, then a pending request in either
        // direction, and only then is a request sent, so each refusal names the first rule broken.
        if (requested.equals(player.getUniqueId())) {
            player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.RED + "You can't send a request to yourself");
        } else if (friends.get(player.getUniqueId()).contains(id)) {
            player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.RED + "You already have a streak with " + name);
        } else if (plugin.requestsOut.get(player.getUniqueId()).contains(id) || plugin.requestsIn.get(player.getUniqueId()).contains(id)) {
            player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.RED + "A request between you and " + name + " is already pending");
        } else {
            plugin.sendRequest(player, requested, name);
        }
    }

    // The UUID of a player who has joined, or null after telling the sender that no such player has
    private UUID known(Player player, String name) {
        // Bukkit's getOfflinePlayer(String) gives a player even for a name never seen, so the UUID
        // proves nothing alone; a requestsIn key is what counts as having joined.
        UUID uuid = Bukkit.getOfflinePlayer(name).getUniqueId();
        if (!plugin.requestsIn.containsKey(uuid)) {
            player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.RED + "No player named " + name + " has joined");
            return null;
        }
        return uuid;
    }

    /**
     * Tests the pair in one direction only: true when first's streak map has second as a key; the
     * refusal quotes args[1] and args[2] as the sender typed them.
     */
    private boolean streakExists(Player player, UUID first, UUID second, String[] args) {
        if (!plugin.streaks.get(first).containsKey(second)) {
            player.sendMessage(ChatColor.GOLD + plugin.name + " > " + ChatColor.RED + args[1] + " has no streak with " + args[2]);
            return false;
        }
        return true;
    }
}
