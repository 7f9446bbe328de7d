// Stand-in for the Bukkit API: a task queued on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {
    final JavaPlugin plugin;
    final Runnable task;
    final long dueTick;
    private volatile boolean cancelled;

    BukkitTask(JavaPlugin plugin, Runnable task, long dueTick) {
        this.plugin = plugin;
        this.task = task;
        this.dueTick = dueTick;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
