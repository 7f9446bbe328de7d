package me.welrerio.dungeonmobs;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

// A new stand-in server with the plug-in enabled by its loader from plugin.yml, and the op player alex
class TestServer {
    private static JavaPlugin running;
    private final File folder;
    final StandInServer lines = new StandInServer();
    final Player alex;
    Main main;

    TestServer(File folder) throws Exception {
        if (running != null) {
            running.setEnabled(false);
        }
        Bukkit.setServer(new Server());
        this.folder = folder;
        enable();
        play("join alex op");
        alex = lines.player("alex");
    }

    void enable() throws Exception {
        main = (Main) JavaPlugin.load(getClass().getClassLoader(), new File(folder, "plugins"));
        running = main;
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
        return alex.getOpenInventory() == null ? null : ChatColor.stripColor(alex.getOpenInventory().getTitle());
    }

    String lastMessage() {
        return alex.messages.get(alex.messages.size() - 1);
    }
}
