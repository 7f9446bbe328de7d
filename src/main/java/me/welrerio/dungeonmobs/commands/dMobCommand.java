/*
 * Routes the plugin's admin command, for players holding dungeonMobs.admin, to a ManageMob built
 * once in the constructor. With two arguments the first word picks create, edit or delete and the
 * second names the mob. The four-argument form summons. Any other shape gets a red error message.
 */
package me.welrerio.dungeonmobs.commands;

import me.welrerio.dungeonmobs.Main;
import me.welrerio.dungeonmobs.Managers.ManageMob;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class dMobCommand implements CommandExecutor {
	private Main main;
	private ManageMob manageMob;
	public dMobCommand(Main main) {
		this.main = main;
		this.manageMob = new ManageMob(main);
	}

	// This method is called, when somebody uses our command
	@Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { 
    	if (sender instanceof Player && sender.hasPermission("dungeonMobs.admin")) {
    		Player player = (Player)sender;     	
    		if (args.length == 2) {
    			if (args[0].equals("create")) {
    				manageMob.CreateMob(player, args[1]);
    			} else if (args[0].equals("edit")) {
    				manageMob.EditMob(player, args[1]);
    			} else if (args[0].equals("delete")) {
    				manageMob.DeleteMob(player, args[1]);
    			} else {
	    			player.sendMessage(ChatColor.RED + "Error: There is no such command.");     				    				
	    		}
    		} else if (args.length == 4) {
    			if (args[0].equals("summon")) {
    				// args[3] must be an integer; text such as "five" makes parseInt throw
    				// NumberFormatException before Summon runs.
    				manageMob.Summon(player, args[1], args[2], Integer.parseInt(args[3]));
    			} else {
	    			player.sendMessage(ChatColor.RED + "Error: There is no such command.");     				    				
	    		}
    		} else {
    			player.sendMessage(ChatColor.RED + "Error: There is no such command.");     				    				
    		}
		} else {
			// The console and players lacking the permission both end here; only the server log
			// gets this line, and the sender is told nothing.
			main.getLogger().info("Error: This command can only be executed by a player!");
		}
    	// Always true, so Bukkit never prints the command's usage text, even after an error
    	// message.
    	return true;
    }
}
