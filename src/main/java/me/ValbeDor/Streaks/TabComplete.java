/*
 * Supplies tab completion for the "streaks" command when typed by a player. The first argument
 * lists subcommands, with the longer set only for holders of streaks.edit. The second lists online
 * player names after "request". The third offers preset max values to editors. Every other case
 * returns null.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

//Tab complete class
public class TabComplete implements TabCompleter {

    /**
     * Subcommand suggestions for players with streaks.edit; the next array is the subset offered
     * to everyone else.
     */
    private String[] editorCommands = {"open", "discover", "requests", "claim", "edit", "reload", "leaderboard", "set", "cancel", "max", "request"};
    private String[] playerCommands = {"open", "discover", "requests", "claim", "leaderboard", "request"};
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if(label.equalsIgnoreCase("streaks")) {
                List<String> possible = new ArrayList<>();
                // args.length counts the word being typed, so case 1 completes the subcommand
                // itself. The full list is returned regardless of any typed prefix.
                switch (args.length) {
                    case 1: {
                        if (player.hasPermission("streaks.edit")) {
                            for (int i = 0; i < editorCommands.length; i++) {
                                possible.add(editorCommands[i]);
                            }
                            return possible;
                        } else {
                            for (int i = 0; i < playerCommands.length; i++) {
                                possible.add(playerCommands[i]);
                            }
                            return possible;
                        }
                    }
                    case 2: {
                        if(args[0].equalsIgnoreCase("request")) {
                            for(Player p : Bukkit.getOnlinePlayers()) {
                                possible.add(p.getName());
                            }
                            return possible;
                        } else {
                            // Returning null lets Bukkit fall back to its default completion of
                            // online player names.
                            return null;
                        }
                    }
                    case 3: {
                        // The values 9, 18 and 27 are offered only to editors and only after the
                        // "max" subcommand.
                        if(args[0].equalsIgnoreCase("max") && player.hasPermission("streaks.edit")) {
                            possible.add("9");
                            possible.add("18");
                            possible.add("27");
                            return possible;
                        } else return null;
                    }
                    default: return null;
                }
            }
        }
        return null;
    }

}
