/*
 * Holds the four armour pieces and main-hand item of a mob type, filled either from a
 * configuration section by fixed keys or directly from five item stacks, and returns them
 * unchanged.
 */
package me.welrerio.dungeonmobs.objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class DMobEquipment {
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;
	private ItemStack mainHand;

	// The mob file's equipment section, absent for a mob type that has never been edited
	public DMobEquipment(ConfigurationSection config) {
		// A null section leaves all five slots null, as does a key that is missing or holds no
		// item stack; getters then return null for an empty slot.
		if (config != null) {
			this.helmet = config.getItemStack("helmet");
			this.chestplate = config.getItemStack("chestplate");
			this.leggings = config.getItemStack("leggings");
			this.boots = config.getItemStack("boots");
			this.mainHand = config.getItemStack("mainHand");
		}
	}

	public DMobEquipment(ItemStack helmet, ItemStack chestplate, ItemStack leggings, ItemStack boots, ItemStack mainHand) {
		this.helmet = helmet;
		this.chestplate = chestplate;
		this.leggings = leggings;
		this.boots = boots;
		this.mainHand = mainHand;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public ItemStack getMainHand() {
		return mainHand;
	}
}
