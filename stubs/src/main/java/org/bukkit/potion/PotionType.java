// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionType {
    /**
     * Only two of Bukkit's many potion types.
     */
    INSTANT_HEAL, INSTANT_DAMAGE
}
