// Stand-in for the Bukkit API's org.bukkit.World: a dropped item is printed at the player it falls near.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    private final Server server;

    World(Server server) {
        this.server = server;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        server.print("[" + location.near + "] dropped nearby: " + item);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
