// Stand-in for the Bukkit API: what a mob wears and holds.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class EntityEquipment {
    /**
     * Only these five slots; Bukkit's equipment also has an off hand.
     */
    private final ItemStack[] items = new ItemStack[5];

    public void setHelmet(ItemStack item) {
        items[0] = item;
    }

    public void setChestplate(ItemStack item) {
        items[1] = item;
    }

    public void setLeggings(ItemStack item) {
        items[2] = item;
    }

    public void setBoots(ItemStack item) {
        items[3] = item;
    }

    public void setItemInMainHand(ItemStack item) {
        items[4] = item;
    }

    // Helmet to boots, then the main hand; empty ones left out
    public List<ItemStack> getItems() {
        return new ArrayList<>(Arrays.stream(items).filter(Objects::nonNull).toList());
    }
}
