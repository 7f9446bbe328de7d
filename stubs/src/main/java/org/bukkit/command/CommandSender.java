// Stand-in for the Bukkit API: the console or a player; an op has every permission, anyone else none.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;

public class CommandSender {
    private final String name;
    private final boolean op;
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }
}
