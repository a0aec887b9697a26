// Stand-in for the Bukkit API's org.bukkit.Location: only says whom the place is near.
package org.bukkit;

public class Location {
    final String near;

    public Location(String near) {
        this.near = near;
    }
}
