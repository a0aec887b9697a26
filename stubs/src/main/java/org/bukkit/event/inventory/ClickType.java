// Stand-in for the Bukkit API's org.bukkit.event.inventory.ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT
}
