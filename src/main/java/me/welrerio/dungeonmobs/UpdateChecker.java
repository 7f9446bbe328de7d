/*
 * Fetches the newest version text of one resource and hands it to a caller's consumer from an
 * asynchronous task scheduled for the given plugin.
 */
package me.welrerio.dungeonmobs;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    private JavaPlugin plugin;
    private int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // Reads the newest version of the resource from SpigotMC's update API (or the address set in dungeonmobs.updateUrl),
    // off the server thread
    public void getVersion(Consumer<String> consumer) {
        String url = System.getProperty("dungeonmobs.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (InputStream in = new URL(url).openStream()) {
                // The consumer runs on this background thread, not the server thread, and gets the
                // UTF-8 body with surrounding whitespace trimmed.
                consumer.accept(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            } catch (IOException exception) {
                // On failure the consumer is never called; only an info line is logged.
                plugin.getLogger().info("Unable to check for updates: " + exception);
            }
        });
    }
}
