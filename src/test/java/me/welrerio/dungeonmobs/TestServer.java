/*
 * Builds the world every test runs in and reads its state back. The constructor first disables the
 * plug-in of the previous test, then installs a new Server, enables the plug-in and lets alex join
 * as op, in that order. play hands each typed line to StandInServer. file reads the YAML from disk
 * again on each call, mobs lists the living entities of "world", and screen, slots and lastMessage
 * look at what alex sees and was told.
 */
package me.welrerio.dungeonmobs;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

// A new stand-in server with the plug-in enabled by its loader from plugin.yml, and the op player alex
class TestServer {
    /**
     * Static, so a new TestServer can disable the plug-in of the previous one; the listener lists
     * of HandlerList are static too and outlast each Server.
     */
    private static JavaPlugin running;
    private final File folder;
    final StandInServer lines = new StandInServer();
    final Player alex;
    /**
     * A thread-safe list, so records published from other threads can be added while a test reads
     * it.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    Main main;

    TestServer(File folder) throws Exception {
        if (running != null) {
            running.setEnabled(false);
        }
        // Each test gets its own world, scheduler and command map.
        Bukkit.setServer(new Server());
        this.folder = folder;
        enable();
        play("join alex op");
        alex = lines.player("alex");
    }

    void enable() throws Exception {
        // The plug-in is loaded from the plugins folder inside the test's folder; main is replaced
        // on every enable, so callers read server.main again afterwards.
        main = (Main) JavaPlugin.load(getClass().getClassLoader(), new File(folder, "plugins"));
        running = main;
        // Every message the plug-in logs is kept in log, where the tests look for console errors.
        main.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    void play(String... typed) {
        for (String line : typed) {
            lines.play(line);
        }
    }

    FileConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), path));
    }

    List<LivingEntity> mobs() {
        return Bukkit.getWorld("world").getLivingEntities();
    }

    String screen() {
        // null means alex has no screen open; colour codes are stripped so titles compare as plain
        // text.
        return alex.getOpenInventory() == null ? null : ChatColor.stripColor(alex.getOpenInventory().getTitle());
    }

    String lastMessage() {
        // Expects alex to have had at least one message; on an empty list get(-1) throws.
        return alex.messages.get(alex.messages.size() - 1);
    }

    // The open screen's slots but the placeholders, as "SLOT=MATERIAL:name"
    String slots() {
        Inventory screen = alex.getOpenInventory().getTopInventory();
        // Empty slots and the black panes are skipped, and names are stripped of colour, so
        // "32=POTION:HP: 20.0" is one entry.
        return IntStream.range(0, screen.getSize()).filter(slot -> screen.getItem(slot) != null)
                .filter(slot -> screen.getItem(slot).getType() != Material.BLACK_STAINED_GLASS_PANE).mapToObj(slot -> {
                    ItemStack item = screen.getItem(slot);
                    return slot + "=" + item.getType() + ":" + ChatColor.stripColor(item.getItemMeta().getDisplayName());
                }).collect(Collectors.joining(", "));
    }
}
