// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack: a type, an amount and a meta (name, lore, skull owner).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        this.meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy: a change shows on the item only after setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null here, even for air, where Bukkit returns null.
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    /**
     * Ignored here; Bukkit stores the value as the item's damage.
     */
    public void setDurability(short durability) {
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && meta.equals(other.meta);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        String name = meta.getDisplayName().isEmpty() ? "" : " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        String lore = meta.hasLore() ? " " + ChatColor.stripColor(meta.getLore().toString()) : "";
        return type + " x" + amount + name + lore;
    }
}
