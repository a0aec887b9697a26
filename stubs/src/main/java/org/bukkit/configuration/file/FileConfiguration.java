// Stand-in for the Bukkit API's org.bukkit.configuration.file.FileConfiguration: a configuration that saves to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<String, Object> values) {
        super(values);
    }

    /**
     * Abstract here, while Bukkit's FileConfiguration.save(File) is concrete and writes
     * saveToString().
     */
    public abstract void save(File file) throws IOException;
}
