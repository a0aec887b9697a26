// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory: 36 slots, the hotbar's held slot is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int held;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    /**
     * Bukkit rejects slots outside the hotbar, 0 to 8; this stub accepts any.
     */
    public void setHeldItemSlot(int slot) {
        held = slot;
    }

    public ItemStack getItemInMainHand() {
        return getItem(held) == null ? new ItemStack(Material.AIR) : getItem(held);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(held, item);
    }

    public int firstEmpty() {
        for (int slot = 0; slot < getSize(); slot++) {
            if (getItem(slot) == null) {
                return slot;
            }
        }
        return -1;
    }

    /** Fills matching stacks up to 64, then the first empty slots; what does not fit is lost. */
    public void addItem(ItemStack... items) {
        // Stacks to 64 for every type; Bukkit uses each material's max stack size and returns
        // leftovers.
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int slot = 0; slot < getSize() && left > 0; slot++) {
                ItemStack stack = getItem(slot);
                if (stack != null && stack.isSimilar(item) && stack.getAmount() < 64) {
                    int moved = Math.min(left, 64 - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    left -= moved;
                }
            }
            while (left > 0 && firstEmpty() != -1) {
                ItemStack stack = item.clone();
                stack.setAmount(Math.min(left, 64));
                left -= stack.getAmount();
                setItem(firstEmpty(), stack);
            }
        }
    }
}
