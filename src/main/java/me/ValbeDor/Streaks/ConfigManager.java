/*
 * Creates three YAML files in the plugin's data folder (friends.yml, cooldowns.yml and
 * messages.yml) and keeps each as a FileConfiguration, with a matching getter, save and reload.
 * setup() must run before any other method, because it assigns the File and configuration fields
 * that those methods read. Failures to create or save a file are reported to the console and not
 * rethrown, so callers carry on with whatever configuration was loaded. Default message texts are
 * written only when messages.yml did not exist before setup ran.
 */
package me.ValbeDor.Streaks;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    // Set Up Configurations For Streak and Messages
    private Streaks plugin = Streaks.getPlugin(Streaks.class);
    public FileConfiguration friendscfg;
    public FileConfiguration cooldownscfg;
    public FileConfiguration messagescfg;
    public File messagesFile;
    public File playersFile;
    public File cooldownsFile;

    public void setup() {
        // Basic Stuff to Set Up Configuration File
        if (!plugin.getDataFolder().exists()) {
            // The return value of mkdir is ignored; if the folder still does not exist, the
            // createNewFile calls below throw and only a console message is printed.
            plugin.getDataFolder().mkdir();
        }
        // The field is named playersFile but holds friends.yml; saveFriends and reloadFriends
        // write and read through it.
        playersFile = new File(plugin.getDataFolder(), "friends.yml");
        if (!playersFile.exists()) {
            try {
                playersFile.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Could not create friends.yml file");
            }
        }
        cooldownsFile = new File(plugin.getDataFolder(), "cooldowns.yml");
        if (!cooldownsFile.exists()) {
            try {
                cooldownsFile.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Could not create cooldowns.yml file");
            }
        }
        messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        // Records whether messages.yml was absent, so defaults are written only on first creation;
        // an existing file missing some keys is left as it is.
        boolean flag = false;
        if (!messagesFile.exists()) {
            flag = true;
            try {
                messagesFile.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Could not create messages.yml file");
            }
        }
        // A newly created, empty file loads as an empty configuration; loading still runs if
        // creation failed above.
        friendscfg = YamlConfiguration.loadConfiguration(playersFile);
        cooldownscfg = YamlConfiguration.loadConfiguration(cooldownsFile);
        messagescfg = YamlConfiguration.loadConfiguration(messagesFile);

        // Default Messages If Messages.yml Is Brand New
        if (flag) {
            // These keys are read elsewhere, for example MainGUI and DiscoverGUI as inventory
            // titles; the & colour codes are translated where the text is used, and {player} and
            // {amount} are placeholders left in the stored text.
            messagescfg.set("5MinuteWarning", "&eA streak you currently have expires in 5 minutes");
            messagescfg.set("ExpiredStreak", "&eYour streak with {player} has expired");
            messagescfg.set("RequestSent", "&eYou sent a request to {player}");
            messagescfg.set("RequestReceived", "&eYou received a streak request from {player}");
            messagescfg.set("StreakStart", "&eYou started a streak with {player}");
            messagescfg.set("StreakDeclineRecipient", "&eYour streak request to {player} was declined");
            messagescfg.set("StreakDeclineSender", "&eYou declined a streak request from {player}");
            messagescfg.set("StreakClaimNone", "&eYou have no rewards to claim");
            messagescfg.set("StreakClaim", "&eYou claimed {amount} reward(s)");
            messagescfg.set("StreakStillOnCooldown", "&eCurrently still on cooldown");
            messagescfg.set("StreakSent", "&eSuccessfully sent streak");
            messagescfg.set("StreakReceived", "&e{player} sent you a streak");
            messagescfg.set("MainGUI", "Streaks Menu");
            messagescfg.set("DiscoverGUI", "Discover Players");
            messagescfg.set("StreaksGUI", "Current Streaks");
            messagescfg.set("ExpiredGUI", "Expired Streaks");
            messagescfg.set("ProfileGUI", "Streaks Personal Info");
            messagescfg.set("RequestsSentGUI", "Streak Requests Sent");
            messagescfg.set("RequestsReceivedGUI", "Streak Requests Received");
            messagescfg.set("LeaderboardGUI", "Leaderboard");
            // Saved at once so the defaults reach the disk; otherwise a later reloadMessages would
            // replace them with the empty file's contents.
            this.saveMessages();
        }
    }

    // Returns Configurations To Main Class
    public FileConfiguration getFriends() {
        // The reload methods replace these objects, so a caller that kept an earlier reference
        // keeps reading the old data.
        return friendscfg;
    }
    public FileConfiguration getCooldowns() {
        return cooldownscfg;
    }
    public FileConfiguration getMessages() { return messagescfg; }

    // Saving Configurations
    public void saveFriends() {
        try {
            // Writes the whole in-memory configuration over the file, so hand edits made to
            // friends.yml since the last load are lost.
            friendscfg.save(playersFile);
        } catch (IOException e) {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "friends.yml file could not be saved");
        }
    }
    public void saveCooldowns() {
        try {
            cooldownscfg.save(cooldownsFile);
        } catch (IOException e) {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "cooldowns.yml file could not be saved");
        }
    }
    public void saveMessages() {
        try {
            messagescfg.save(messagesFile);
        } catch (IOException e) {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "messages.yml file could not be saved");
        }
    }
    public void reloadFriends() {
        // Any unsaved in-memory changes to the friends configuration are discarded by this reload.
        friendscfg = YamlConfiguration.loadConfiguration(playersFile);
    }
    public void reloadCooldowns() {
        cooldownscfg = YamlConfiguration.loadConfiguration(cooldownsFile);
    }
    public void reloadMessages() { messagescfg = YamlConfiguration.loadConfiguration(messagesFile); }
}
