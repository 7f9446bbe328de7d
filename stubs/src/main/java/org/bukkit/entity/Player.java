// Stand-in for the Bukkit API: a player standing at the world's spawn, with the screen open for them.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender {
    private final Location location;
    private InventoryView view;

    public Player(String name, boolean op, Location location) {
        super(name, op);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Gives null when no screen is open, unlike Bukkit, which then gives the view of the player's
     * own inventory.
     */
    public InventoryView getOpenInventory() {
        return view;
    }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory);
        System.out.println("[" + getName() + " sees] " + ChatColor.stripColor(view.getTitle()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                System.out.println("  " + slot + ": " + inventory.getItem(slot));
            }
        }
        return view;
    }

    public void closeInventory() {
        InventoryView closed = view;
        view = null;
        if (closed != null) {
            Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }
}
