/*
 * When a dungeonMobs.admin holder joins, asks UpdateChecker for the published version and, in its
 * callback, messages that player if it differs from this plugin's own version.
 */
package me.welrerio.dungeonmobs.events;

import me.welrerio.dungeonmobs.Main;
import me.welrerio.dungeonmobs.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onPlayerJoin implements Listener {
	private Main main;

	public onPlayerJoin(Main main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("dungeonMobs.admin")) {
	        new UpdateChecker(main, 98143).getVersion(version -> {
	        	// Any mismatch counts, even an older published version; the strings are compared
	        	// exactly.
	        	if (!main.getDescription().getVersion().equals(version)) {
	                player.sendMessage("[DungeonMobs] " + ChatColor.YELLOW + "There is a newer version available. You can download it from the official spigot page.");
	            }
	        });
		}
	}
}
