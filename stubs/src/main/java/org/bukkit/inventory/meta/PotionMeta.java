// Stand-in for the Bukkit API: a potion's meta.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;

public class PotionMeta extends ItemMeta {
    private PotionData basePotionData;

    /**
     * The data can be set but not read back, unlike Bukkit's getBasePotionData.
     */
    public void setBasePotionData(PotionData data) {
        basePotionData = data;
    }
}
