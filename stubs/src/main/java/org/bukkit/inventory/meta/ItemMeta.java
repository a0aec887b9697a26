// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta: an item's name ("" when none) and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This stub is a class holding only a name and lore, while Bukkit's ItemMeta is an interface that
 * the server implements.
 */
public class ItemMeta implements Cloneable {
    private String displayName = "";
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null ? "" : displayName;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && displayName.equals(((ItemMeta) other).displayName)
                && Objects.equals(getLore(), ((ItemMeta) other).getLore());
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
