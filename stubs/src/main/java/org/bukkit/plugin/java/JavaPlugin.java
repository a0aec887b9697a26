// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: the plug-in's data folder (plugins/<name>/) and
// its config.yml, which comes from the data folder or, until one is saved there, from the plug-in's jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Server server = Bukkit.getServer();
    private final File dataFolder = server.getPluginFolder();
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        // Casts the server's one plug-in; Bukkit finds the plug-in that loaded the given class.
        return type.cast(Bukkit.getServer().getPlugin());
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Bukkit also loads the jar's config.yml as defaults under the file; here a saved file
        // hides the jar's keys.
        if (configFile.exists()) {
            config = YamlConfiguration.loadConfiguration(configFile);
        } else {
            try (Reader jarConfig = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8)) {
                config = YamlConfiguration.loadConfiguration(jarConfig);
            } catch (IOException e) {
                throw new IllegalStateException("config.yml could not be read from the plug-in's jar", e);
            }
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            server.printError("[Server] could not save " + configFile, e);
        }
    }

    /** Copies config.yml from the plug-in's jar when the data folder has none. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream jarConfig = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(jarConfig, configFile.toPath());
            } catch (IOException e) {
                server.printError("[Server] could not save " + configFile, e);
            }
        }
    }
}
