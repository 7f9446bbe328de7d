// Stand-in for the Bukkit API: the materials the plug-in names, spawn eggs of the stand-in's mob types, one armour
// set, one weapon and two loot items.
package org.bukkit;

public enum Material {
    BARRIER, BLACK_STAINED_GLASS_PANE, CHEST, COMPASS, ENDER_EYE, LAVA_BUCKET, NAME_TAG, POTION,
    ZOMBIE_SPAWN_EGG, SKELETON_SPAWN_EGG, COW_SPAWN_EGG, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    IRON_SWORD, DIAMOND, GOLD_INGOT;

    /**
     * Unlike Bukkit, this handles no namespace prefix or spaces.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
