// Stand-in for the Bukkit API's org.bukkit.inventory.Inventory: slots of item stacks under a title.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    /** Keeps a copy; air or an amount of 0 leaves the slot empty. */
    public void setItem(int slot, ItemStack item) {
        boolean empty = item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
        items[slot] = empty ? null : item.clone();
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public boolean contains(ItemStack item) {
        for (ItemStack stack : items) {
            if (item.equals(stack)) {
                return true;
            }
        }
        return false;
    }

    public void remove(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (item.equals(items[slot])) {
                items[slot] = null;
            }
        }
    }
}
