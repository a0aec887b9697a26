// Stand-in for the Bukkit API's org.bukkit.Material: the materials the plug-in names and config.yml's defaults.
package org.bukkit;

import java.util.Locale;

/**
 * Only a few of Bukkit's materials; other names make matchMaterial return null.
 */
public enum Material {
    AIR, BARRIER, BOOK, CHEST, CLOCK, COMPASS, DIAMOND, EMERALD, ENDER_CHEST, FURNACE, GOLD_INGOT,
    GRAY_STAINED_GLASS_PANE, GREEN_STAINED_GLASS, GREEN_STAINED_GLASS_PANE, ICE, IRON_INGOT,
    LIME_STAINED_GLASS_PANE, MAP, NAME_TAG, NETHER_STAR, ORANGE_STAINED_GLASS_PANE, PAPER, PLAYER_HEAD,
    RED_STAINED_GLASS, RED_STAINED_GLASS_PANE, WRITABLE_BOOK, YELLOW_STAINED_GLASS_PANE;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT).replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
