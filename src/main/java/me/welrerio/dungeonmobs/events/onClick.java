/*
 * Handles clicks by dungeonMobs.admin holders in two kinds of inventory, told apart only by their
 * titles. In an "Editing <id>" menu, a clicked stat item closes the menu and registers an
 * onChatMessage listener bound to the player, the mob and a field key, so the value is typed in
 * chat. Other buttons delete the mob or open its loot editor. In a "<id>'s loot<sum>" view, a
 * right click picks a loot index and hands it to a lootChatMessage listener.
 */
package me.welrerio.dungeonmobs.events;

import me.welrerio.dungeonmobs.Main;
import me.welrerio.dungeonmobs.Managers.ManageMob;
import me.welrerio.dungeonmobs.objects.DungeonMob;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class onClick implements Listener {
	private Main main;
	public onClick(Main main) {
		this.main = main;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(InventoryClickEvent event)
	{
		if (event.getWhoClicked().hasPermission("dungeonMobs.admin")) {
			// If the inventory was a DungeonMob GUI 
			if (event.getView().getTitle().contains(ChatColor.BLACK + "Editing") && event.getCurrentItem() != null) {
				Player player = (Player) event.getWhoClicked();
				ItemStack clickedItem = event.getCurrentItem();
				// Cancelling keeps the filler pane from being moved; its name matches none of the
				// branches below, so nothing else happens.
				if (clickedItem.getItemMeta().getDisplayName().equals("" + ChatColor.DARK_GRAY + ChatColor.BOLD + "placeholder")) {
					event.setCancelled(true);
				}	
				if (clickedItem.getItemMeta().getDisplayName().contains("" + ChatColor.GREEN + ChatColor.BOLD + "HP:")) {
					// The mob id is everything in the uncoloured title after "Editing ", so
					// "Editing Goblin" gives "Goblin"; each branch repeats this lookup.
					String id = ChatColor.stripColor(event.getView().getTitle()).split("Editing ")[1];								
					// The key string tells the chat listener which mob field to set, here health.
					main.getServer().getPluginManager().registerEvents(new onChatMessage(main, player, main.getDungeonMob(id), "health"), main); 	
					// Closing the menu lets the player reach chat to type the value.
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter the value:");
					event.setCancelled(true);
				} else if (clickedItem.getItemMeta().getDisplayName().contains("" + ChatColor.RED + ChatColor.BOLD + "Damage:")) {
					String id = ChatColor.stripColor(event.getView().getTitle()).split("Editing ")[1];								
					main.getServer().getPluginManager().registerEvents(new onChatMessage(main, player, main.getDungeonMob(id), "damage"), main);
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter the value:");
					event.setCancelled(true);
				} else if (clickedItem.getItemMeta().getDisplayName().contains("" + ChatColor.WHITE + ChatColor.BOLD + "Name:")) {
					String id = ChatColor.stripColor(event.getView().getTitle()).split("Editing ")[1];								
					main.getServer().getPluginManager().registerEvents(new onChatMessage(main, player, main.getDungeonMob(id), "displayName"), main);
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter the value:");
					event.setCancelled(true);
				} else if (clickedItem.getItemMeta().getDisplayName().contains("" + ChatColor.GOLD + ChatColor.BOLD + "Loot chance")) {
					String id = ChatColor.stripColor(event.getView().getTitle()).split("Editing ")[1];								
					main.getServer().getPluginManager().registerEvents(new onChatMessage(main, player, main.getDungeonMob(id), "overallLootChance"), main);
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter the value:");
					event.setCancelled(true);
				} else if (clickedItem.getItemMeta().getDisplayName().contains("" + ChatColor.AQUA + ChatColor.BOLD + "Follow Range")) {
					String id = ChatColor.stripColor(event.getView().getTitle()).split("Editing ")[1];								
					main.getServer().getPluginManager().registerEvents(new onChatMessage(main, player, main.getDungeonMob(id), "followRange"), main);
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter the value:");
					event.setCancelled(true);
				} else if (clickedItem.getItemMeta().getDisplayName().contains("" + ChatColor.RED + ChatColor.BOLD + "Delete mob")) {
					String id = ChatColor.stripColor(event.getView().getTitle()).split("Editing ")[1];								
					player.closeInventory();
					// Deletion is done by the mob object itself, given main, after the menu is
					// closed.
					main.getDungeonMob(id).DeleteType(main);
					event.setCancelled(true);
				} else if (clickedItem.getItemMeta().getDisplayName().equals("" + ChatColor.YELLOW + ChatColor.BOLD + "Loot")) {
					// Opens the loot editor through ManageMob's static method, passing the title
					// after "Editing " with its colour codes stripped.
					ManageMob.EditLoot(player, ChatColor.stripColor(event.getView().getTitle().split("Editing ")[1]));								
				} 
			} else if (event.getView().getTitle().contains("'s loot") && event.isRightClick() && event.getCurrentItem() != null) {
				Player player = (Player) event.getWhoClicked();
				Inventory inv = event.getInventory();
				player.closeInventory();
				// The uncoloured text before "'s loot" is the mob id.
				DungeonMob mob = main.getDungeonMob(ChatColor.stripColor(event.getView().getTitle().split("'s loot")[0]));
				int index = -1;
				// The tail after "'s loot" is read as a number, so "Goblin's loot40.0" gives 40.0;
				// a non-numeric tail makes parseDouble throw.
				double sum = Double.parseDouble(event.getView().getTitle().split("'s loot")[1]);			
				// Count the items in the inventory, so that the index points at the last item.
				for (int i = 0; i < inv.getSize(); i++) {
					if (inv.getItem(i) != null) {
						index++;
					}
				}
				// If the clicked slot is within the items, use the clicked slot instead.
				if (event.getSlot() <= index) {
					index = event.getSlot();
				}
				// Set the chance of the selected item
				main.getServer().getPluginManager().registerEvents(new lootChatMessage(main, mob, player, index, sum), main);	
			}
		}
	}
}
