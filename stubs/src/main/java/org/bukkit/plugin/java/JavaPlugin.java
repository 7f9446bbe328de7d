// Stand-in for the Bukkit API: a plug-in's main class, and the loader that starts it from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    // Reads plugin.yml from the loader, creates the main class with its data folder plugins/<name>/, then enables it
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        String name = (String) yml.get("name");
        plugin.description = new PluginDescriptionFile(name, String.valueOf(yml.get("version")));
        plugin.dataFolder = new File(pluginsFolder, name);
        // A plain logger named after the plug-in, without the name prefix Bukkit's plug-in logger
        // adds.
        plugin.logger = Logger.getLogger(name);
        // A plugin.yml without a commands section fails here, while Bukkit accepts one.
        for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
            Bukkit.getServer().addCommand(new PluginCommand((String) command));
        }
        plugin.setEnabled(true);
        return plugin;
    }

    // Disabling also cancels the plug-in's tasks and unregisters its listeners, as a real server does
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        // Only runtime exceptions are caught and logged here; Bukkit's loader catches any
        // throwable.
        try {
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Error occurred while " + (enabled ? "enabling " : "disabling ") + description.getName(), e);
        }
        if (!enabled) {
            getServer().getScheduler().cancelTasks(this);
            HandlerList.unregisterAll(this);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }
}
