/*
 * Waits for the editing player's next chat message and writes it into one key of a dungeon mob's
 * YAML file. The key name is given by value. A displayName key is stored as text, and the literal
 * message null removes that key. Any other key is parsed as a float and rejected if it is not
 * numeric. In every case the listener then unregisters the plugin's chat handlers, cancels the
 * message and reloads the mobs on the server thread.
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

public class onChatMessage implements Listener {
	private Main main;
    private Player player;
    private DungeonMob mob;
    private String value;

    public onChatMessage(Main main, Player player, DungeonMob mob, String value) {
    	this.main = main;
    	this.player = player;
    	this.mob = mob;
        this.value = value;
    }

    @SuppressWarnings("deprecation")
	@EventHandler
    public void onChatMessage(AsyncPlayerChatEvent event) {
        Player p = event.getPlayer();
        // Only the player who is editing the mob may enter the value
        if (p != player) {
        	return;
        }
        String message = event.getMessage();
        File file = new File(main.getDataFolder().getAbsolutePath() + "/dungeonMobs/" + this.mob.getId() + ".yml");
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		// Only displayName is free text; every other key name is assumed to hold a number.
		if (value.equals("displayName")) {
	        // The exact text null removes the key from the file instead of storing the word.
	        if (message.equals("null")) {
	        	fc.set(this.value, null);
	        } else {
	        	fc.set(this.value, message);
	        }      	
	        try {
    			fc.save(file);
    		} catch (Exception e) {
    			main.getLogger().info("Error: " + e);
    		}
	        player.sendMessage(ChatColor.GREEN + "The value of " + ChatColor.ITALIC + value + " have been successfully set.");   
		} else {			   
		    try {
		    	// The message is trimmed first, so " 2.5 " is stored as 2.5f.
		    	float number = Float.parseFloat(message.trim());
		    	fc.set(this.value, number);
		    	try {
	    			fc.save(file);
	    		} catch (Exception e) {
	    			main.getLogger().info("Error: " + e);
	    		}
		    	player.sendMessage(ChatColor.GREEN + "The value of " + ChatColor.ITALIC + value + " have been successfully set.");	  
		    } catch (NumberFormatException e) {
		    	// No value is written here, but control still falls through to the unregister and
		    	// reload below, so the edit session ends.
		    	player.sendMessage(ChatColor.RED + "The message can only contain numbers!");	
		    }
		}
        // Removes every chat listener of this plugin, so only one pending edit can be served per
        // registration.
        AsyncPlayerChatEvent.getHandlerList().unregister(main);
        event.setCancelled(true);
        // ReloadDM is deferred to the main server thread, because this handler may run on an async
        // chat thread.
        Bukkit.getScheduler().runTask(main, new Runnable() {
            public void run() {
            	main.ReloadDM();
            }
        });
        
    }
    
    
}
