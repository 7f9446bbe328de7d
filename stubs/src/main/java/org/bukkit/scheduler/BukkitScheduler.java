// Stand-in for the Bukkit API: runs queued tasks on the server's ticks (20 a second) and asynchronous ones on a
// thread of their own.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 1);
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        BukkitTask queued = new BukkitTask(plugin, task, currentTick + Math.max(1, delay));
        tasks.add(queued);
        return queued;
    }

    public BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        // Each asynchronous task gets a new daemon thread here, not a pooled worker as in Bukkit.
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
        return new BukkitTask(plugin, task, currentTick);
    }

    public void tick() {
        currentTick++;
        for (BukkitTask task : tasks) {
            if (task.dueTick <= currentTick) {
                tasks.remove(task);
                // Only runtime exceptions are logged here; an Error leaves tick, while Bukkit logs
                // any throwable.
                try {
                    if (!task.isCancelled()) {
                        task.task.run();
                    }
                } catch (RuntimeException e) {
                    task.plugin.getLogger().log(Level.SEVERE, "A task of " + task.plugin.getDescription().getName() + " failed", e);
                }
            }
        }
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    // Waits for the asynchronous tasks started so far
    public void awaitAsyncTasks() throws InterruptedException {
        for (Thread thread : threads) {
            thread.join();
        }
    }
}
