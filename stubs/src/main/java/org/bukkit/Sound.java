// Stand-in for the Bukkit API's org.bukkit.Sound: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    /**
     * Only two sounds, unlike Bukkit's full list.
     */
    BLOCK_ENDER_CHEST_OPEN, ENTITY_EXPERIENCE_ORB_PICKUP
}
