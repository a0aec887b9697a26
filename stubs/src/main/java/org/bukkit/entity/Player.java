// Stand-in for the Bukkit API's org.bukkit.entity.Player: an online player of the stand-in server; what the
// server shows the player is printed as "[name] ...", colour codes removed.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender {
    private final Server server;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory menu;

    public Player(Server server, String name, boolean op) {
        super(name, OfflinePlayer.uuidOf(name));
        this.server = server;
        this.op = op;
    }

    public String getDisplayName() {
        return getName();
    }

    public void sendMessage(String message) {
        server.print("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    public boolean hasPermission(String permission) {
        // An op passes every check here, even one whose default is false, which an op fails in
        // Bukkit.
        return op || server.permissionDefault(permission, false);
    }

    public void openInventory(Inventory inventory) {
        menu = inventory;
        server.print("[" + getName() + "] opens \"" + ChatColor.stripColor(inventory.getTitle()) + "\"");
    }

    /** The open menu, or with none open the player's own inventory, titled "Crafting". */
    public InventoryView getOpenInventory() {
        return menu == null ? new InventoryView(inventory, "Crafting") : new InventoryView(menu, menu.getTitle());
    }

    public void closeInventory() {
        if (menu != null) {
            server.print("[" + getName() + "] closes \"" + ChatColor.stripColor(menu.getTitle()) + "\"");
        }
        menu = null;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return server.getWorld();
    }

    public Location getLocation() {
        return new Location(getName());
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            String link = component.getClickEvent() == null ? "" : " (link: " + component.getClickEvent().getValue() + ")";
            server.print("[" + getName() + "] " + component.toPlainText() + link);
        }
    }
}
