/*
 * Turns one player's next chat message into the drop chance of one loot-table entry of a dungeon
 * mob. The message is parsed as a number and checked against the 100% limit. If it passes, it is
 * written to that mob's YAML file under the entry's index. After handling the message, the
 * listener removes the plugin's chat handlers, hides the message from chat and schedules a mob
 * reload on the server thread.
 */
package me.welrerio.dungeonmobs.events;

import java.io.File;

import me.welrerio.dungeonmobs.Main;
import me.welrerio.dungeonmobs.objects.DungeonMob;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class lootChatMessage implements Listener {
	private Main main;
	private DungeonMob mob;
	private int index;
	private Player player;
	private double sum;
	
	public lootChatMessage(Main main, DungeonMob mob, Player player, int index, double sum) {
		this.main = main;
		this.mob = mob;
		this.index = index;
		this.player = player;
		this.sum = sum;
	}
	
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void lootChatMessage(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		// Players are compared by reference, so chat from anyone else passes through untouched and
		// leaves this listener waiting.
		if (p == player) {
			String message = event.getMessage();
			double chance;
			try {
				chance = Double.parseDouble(message);
			} catch (NumberFormatException e) {
				p.sendMessage(ChatColor.RED + "The message can only contain numbers!");
				// Bad input ends the session too: unregister(main) drops every chat handler this
				// plugin registered, not only this one.
				AsyncPlayerChatEvent.getHandlerList().unregister(main);
				event.setCancelled(true);
				return;
			}					
			File file = new File(main.getDataFolder().getAbsolutePath() + "/dungeonMobs/" + this.mob.getId() + ".yml");
			FileConfiguration fc = YamlConfiguration.loadConfiguration(file);				
			// If the sum of chances is not bigger than 100%, then set the current item's drop chance to the given chance    				
			if (sum + chance - fc.getDouble("lootTable." + index + ".chance") <= 100) {
				fc.set("lootTable." + index + ".chance", chance);	
				try {
					fc.save(file);
				} catch (Exception e) {
					main.getLogger().info("Hiba: " + e);
				}
				player.sendMessage(ChatColor.GREEN + "The drop chance have been successfully set.");  
			} else {
				player.sendMessage(ChatColor.RED + "The overall drop chance cannot be bigger than 100%!");  			                             
			}
			// This runs whether or not the chance was saved, so a rejected value also needs the
			// player to start editing again.
			AsyncPlayerChatEvent.getHandlerList().unregister(main);
			event.setCancelled(true);
			// The chat event fires off the main thread, so runTask defers ReloadDM to the server
			// thread on the next tick.
			Bukkit.getScheduler().runTask(main, new Runnable() {
	            public void run() {
	            	main.ReloadDM();
	            }
	        });
		}
	}
}
