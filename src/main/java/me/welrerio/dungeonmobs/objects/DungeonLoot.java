/*
 * Loot entry built from one configuration section: the constructor reads an item stack under
 * "item" and a double under "chance", and the getters return both unchanged.
 */
package me.welrerio.dungeonmobs.objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class DungeonLoot {
	private ItemStack item;
	private double chance;

	public double getChance() {
		return chance;
	}

	public ItemStack getItem() {
		return item;
	}

	public DungeonLoot(ConfigurationSection config) {
		this.item = config.getItemStack("item");
		this.chance = config.getDouble("chance");
	}
}
