// Stand-in for the Bukkit API's org.bukkit.command.Command: a plugin.yml command's usage line.
package org.bukkit.command;

public class Command {
    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
