// Stand-in for a Minecraft server's console: loads the plug-in jar given as the argument, then reads lines from
// standard input until "stop" or the end of the input. Not part of the plug-in. Its lines:
//   join <name> [op] | quit <name> | <name> /<command> [args] | <name> tab /<command> [args]
//   <name> click <slot> [right] | <name> place <slot> <MATERIAL> [amount] | <name> look | <name> inventory
//   <name> hold <0-8> | <name> use left|right [block] | <name> chat <text>
//   give <name> <MATERIAL> [amount] | wait <seconds> | stop
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: java -jar bukkit-stand-in-1.0-server.jar <plug-in jar>");
            return;
        }
        Server server = new Server(new File("."), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.line(line)) {
        }
        server.stop();
    }

    /** Runs one console line; false after "stop", once the server has stopped. */
    public boolean line(String line) throws InterruptedException {
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return true;
        }
        try {
            switch (words[0]) {
                case "stop":
                    return false;
                case "join":
                    server.join(words[1], words.length > 2 && words[2].equals("op"));
                    return true;
                case "quit":
                    server.quit(online(words[1]));
                    return true;
                case "give":
                    online(words[1]).getInventory().addItem(new ItemStack(material(words[2]), amount(words, 3)));
                    return true;
                case "wait":
                    server.runFor(Double.parseDouble(words[1]));
                    return true;
                default:
                    playerLine(online(words[0]), words, line.substring(line.indexOf(words[0]) + words[0].length() + 1));
                    return true;
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print("Can't run \"" + line.trim() + "\": " + e.getMessage());
            return true;
        }
    }

    private void playerLine(Player player, String[] words, String rest) throws InterruptedException {
        if (words[1].startsWith("/")) {
            server.dispatch(player, rest.trim().substring(1));
            return;
        }
        Inventory menu = player.getOpenInventory().getTopInventory();
        switch (words[1]) {
            case "tab":
                String typed = rest.substring(rest.indexOf('/') + 1);
                server.print("[" + player.getName() + "] tab: " + String.join(", ", server.tabComplete(player, typed)));
                break;
            case "click":
                click(player, menu, Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
                break;
            case "place":
                if (!click(player, menu, Integer.parseInt(words[2]), false)) {
                    menu.setItem(Integer.parseInt(words[2]), new ItemStack(material(words[3]), amount(words, 4)));
                }
                break;
            case "look":
                print(player, player.getOpenInventory().getTitle(), menu);
                break;
            case "inventory":
                print(player, "Inventory", player.getInventory());
                break;
            case "hold":
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                break;
            case "use":
                use(player, words[2].equals("left") ? Action.LEFT_CLICK_AIR : words.length > 3 ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR);
                break;
            case "chat":
                String message = rest.trim().substring("chat".length()).trim();
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, message);
                // A real server fires this event off the main thread while the server goes on;
                // here the console's own thread makes the call.
                server.getPluginManager().callEvent(chat);
                server.runFor(0.05); // the server runs on meanwhile: what the plug-in hands it runs in this tick
                if (!chat.isCancelled()) {
                    // Bukkit sends the line, shaped by the event's format, to the event's
                    // recipients; this stub event has neither, so every online player gets it as
                    // "<name> message".
                    for (Player listener : server.getOnlinePlayers()) {
                        server.print("[" + listener.getName() + "] <" + player.getName() + "> " + message);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("unknown line");
        }
    }

    /** A click on a slot of the open menu; true when a handler cancelled it. */
    private boolean click(Player player, Inventory menu, int slot, boolean right) {
        if (slot < 0 || slot >= menu.getSize()) {
            throw new IndexOutOfBoundsException("the open menu has no slot " + slot);
        }
        InventoryClickEvent click = new InventoryClickEvent(player, menu, slot, right ? ClickType.RIGHT : ClickType.LEFT);
        server.getPluginManager().callEvent(click);
        return click.isCancelled();
    }

    private void use(Player player, Action action) {
        ItemStack held = player.getInventory().getItemInMainHand();
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, held.getType() == Material.AIR ? null : held));
    }

    private void print(Player player, String title, Inventory inventory) {
        server.print("[" + player.getName() + "] \"" + ChatColor.stripColor(title) + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                server.print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            throw new IllegalArgumentException("no material " + name);
        }
        return material;
    }

    private static int amount(String[] words, int index) {
        return words.length > index ? Integer.parseInt(words[index]) : 1;
    }
}
