package me.welrerio.dungeonmobs.events;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.welrerio.dungeonmobs.Main;
import me.welrerio.dungeonmobs.objects.DMobEquipment;
import me.welrerio.dungeonmobs.objects.DungeonMob;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class onInventoryClose implements Listener {
	private Main main;
	private DungeonMob mob;
	
	public onInventoryClose(Main main, DungeonMob mob) {
		this.main = main;
		this.mob = mob;
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {	
		// Slots 10, 12, 14, 16 and 30 hold helmet, chestplate, leggings, boots and main hand. A
		// BARRIER there is never saved as equipment.
		if (event.getView().getTitle().contains(ChatColor.BLACK + "Editing " + mob.getId())) {
			Inventory GUI = event.getInventory();
	        ItemStack helmet = null;
	        ItemStack chestplate = null;
	        ItemStack leggings = null;
	        ItemStack boots = null;
	        ItemStack mainHand = null;
	        if (GUI.getItem(10) != null && GUI.getItem(10).getType() != Material.BARRIER) {
	        	helmet = GUI.getItem(10);	    	        
	    	}
	        // Armour slots accept only materials whose name contains the matching piece. Any other
	        // item leaves that piece null.
	        if (GUI.getItem(12) != null && GUI.getItem(12).getType().toString().contains("CHESTPLATE")) {
	        	chestplate = GUI.getItem(12);
	    	}
	        if (GUI.getItem(14) != null && GUI.getItem(14).getType().toString().contains("LEGGINGS")) {
	        	leggings = GUI.getItem(14);
	    	}
	        if (GUI.getItem(16) != null && GUI.getItem(16).getType().toString().contains("BOOTS")) {
	        	boots = GUI.getItem(16);
	    	}
	        if (GUI.getItem(30) != null && GUI.getItem(30).getType() != Material.BARRIER) {
	        	mainHand = GUI.getItem(30);
	    	}	        
	        DMobEquipment equipment = new DMobEquipment(helmet, chestplate, leggings, boots, mainHand);
	        mob.SaveEquipment(main, equipment);	        	        
	        // SaveMobType is called only when slot 28 holds a spawn egg.
	        if (GUI.getItem(28) != null && GUI.getItem(28).getType().toString().contains("SPAWN_EGG")) {
	        	mob.SaveMobType(main, GUI.getItem(28));
	        }
			// Reload the Dungeon Mobs to update the mob type's attributes/values, etc.
	        main.ReloadDM();
	        // Removes every inventory close listener of this plugin, so this save happens once.
	        // Close events run on the main thread, so ReloadDM is called directly.
	        InventoryCloseEvent.getHandlerList().unregister(main);
		} else if (event.getView().getTitle().contains("" + ChatColor.YELLOW + ChatColor.BOLD + mob.getId() + "'s loot")) {
			Inventory lootInv = event.getInventory();
			// index counts only filled slots, so entries are numbered 0 to n-1 without gaps. An
			// item in slot 5 after empty slots 0 to 4 becomes entry 0.
			int index = 0;
			File file = new File(main.getDataFolder().getAbsolutePath() + "/dungeonMobs/" + mob.getId() + ".yml");
			FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
			// Reset the loot table in the file, so that we can overwrite it with this item array.
			fc.set("lootTable", null);
			for (int i = 0; i < lootInv.getSize(); i++) {
				ItemStack lootItem = lootInv.getItem(i);
				if (lootItem != null) {
					ItemMeta lootItemMeta = lootItem.getItemMeta();
					List<String> lore = new ArrayList<String>();
					double chance;
					// In case the item has a lore
					if (lootItemMeta.getLore() != null) {
						lore = lootItemMeta.getLore();
						try {
							// Parse the first line of the lore into a double
							chance = Double.parseDouble(ChatColor.stripColor(lore.get(0).replace("%", "")));
							// Remove the first line from the item's lore
							lore.remove(0);
							// The item is saved without its chance line. Lore "25%", "Rare" is
							// stored as chance 25 with lore "Rare".
							lootItemMeta.setLore(lore);
							lootItem.setItemMeta(lootItemMeta);
						} catch (NumberFormatException e) {
							// If the first line of of the item lore cannot be parsed into a double, then it's not the chance line
							// so we'll just set the item's chance to 0.
							chance = 0;
						}
					} else {
						chance = 0;
					}
					fc.set("lootTable." + index + ".item", lootItem);
					// Chance 0 is stored when the item has no lore or its first lore line is not a
					// number. In that case the lore is kept whole.
					fc.set("lootTable." + index + ".chance", chance);
					index++;
				}
			}
			try {
				fc.save(file);
			} catch (IOException e) {
				main.getLogger().info("Error: " + e);
			}
			InventoryCloseEvent.getHandlerList().unregister(main);
			// Reload the Dungeon Mobs to update the mob type's attributes/values, etc.
			main.ReloadDM();
		}
    }
}
