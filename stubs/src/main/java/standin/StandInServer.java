// Stand-in for the Minecraft server: loads every plug-in jar in FOLDER/plugins (default run/) through its own class
// loader from the jar's plugin.yml, enables it, then plays the typed lines listed in the README as the actions of
// players and of the console, one server tick after each, until `stop` or the end of input; then disables the plug-ins.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    private static class BadLine extends RuntimeException {
        BadLine(String message) {
            super(message);
        }
    }

    private static final Logger LOG = Logger.getLogger("Server");
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", true);

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        File plugins = new File(args.length > 0 ? args[0] : "run", "plugins");
        List<JavaPlugin> enabled = new ArrayList<>();
        File[] jars = plugins.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            // Each jar gets its own loader whose parent is the server's, so one plug-in cannot
            // load another's classes, unlike Bukkit, where plug-in loaders can find classes of
            // other plug-ins.
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            enabled.add(JavaPlugin.load(loader, plugins));
        }
        LOG.info("Started with " + enabled.size() + " plug-in(s); type `stop` to stop");
        StandInServer server = new StandInServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.play(line);
        }
        enabled.forEach(plugin -> plugin.setEnabled(false));
    }

    // Plays one typed line, then lets one tick pass; an error is logged and the server goes on
    public void play(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.endsWith(" ")) {
            words = Arrays.copyOf(words, words.length + 1);
            words[words.length - 1] = "";
        }
        try {
            act(words, line.trim());
        } catch (BadLine e) {
            System.out.println(e.getMessage());
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "Error in the line `" + line.trim() + "`", e);
        }
        // The clock moves one tick per typed line, unlike a real server, which ticks about twenty
        // times a second on its own.
        Bukkit.getScheduler().tick();
    }

    private void act(String[] words, String line) {
        World world = Bukkit.getWorld("world");
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                Player player = new Player(words[1], words.length > 2 && words[2].equals("op"), world.getSpawnLocation());
                players.put(words[1], player);
                System.out.println(words[1] + " joined the game");
                Bukkit.getServer().getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "tab" -> {
                String[] args = Arrays.copyOfRange(words, 3, words.length);
                List<String> offered = Bukkit.getServer().getPluginCommand(words[2]).tabComplete(player(words[1]), words[2], args);
                System.out.println("[" + words[1] + " may type] " + (offered == null ? "" : String.join(" ", offered)));
            }
            case "chat" -> {
                String[] parts = line.split("\\s+", 3);
                String message = parts.length > 2 ? parts[2] : "";
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(words[1]), message);
                // The event is fired here on the same thread that reads input, whereas a real
                // server fires player chat asynchronously off the main thread.
                Bukkit.getServer().getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    players.values().forEach(player -> player.sendMessage("<" + words[1] + "> " + message));
                }
            }
            case "click", "put" -> {
                Player player = player(words[1]);
                if (player.getOpenInventory() == null) {
                    throw new BadLine(words[1] + " has no screen open");
                }
                int slot = Integer.parseInt(words[2]);
                Material material = words[0].equals("put") ? Material.matchMaterial(words[3]) : null;
                if (words[0].equals("put") && material == null) {
                    throw new BadLine("The stand-in has no material " + words[3]);
                }
                InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot, line.endsWith(" right"));
                Bukkit.getServer().getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    // There is no cursor here: an uncancelled click empties the slot and put sets
                    // a new stack of the material, whereas a real click moves items between the
                    // cursor and the slot.
                    event.getInventory().setItem(slot, material == null ? null : new ItemStack(material));
                }
            }
            case "close" -> player(words[1]).closeInventory();
            case "mobs" -> {
                List<LivingEntity> mobs = world.getLivingEntities();
                for (int i = 0; i < mobs.size(); i++) {
                    System.out.println((i + 1) + ". " + describe(mobs.get(i)));
                }
            }
            case "kill" -> world.getLivingEntities().get(Integer.parseInt(words[1]) - 1).setHealth(0);
            case "tick" -> {
                for (int i = 1; i < Integer.parseInt(words[1]); i++) {
                    Bukkit.getScheduler().tick();
                }
            }
            default -> {
                int at = words[0].startsWith("/") ? 0 : 1;
                if (words.length <= at || !words[at].startsWith("/")) {
                    throw new BadLine("Unknown line; the README lists the lines");
                }
                CommandSender sender = at == 0 ? console : player(words[0]);
                String label = words[at].substring(1);
                PluginCommand command = Bukkit.getServer().getPluginCommand(label);
                if (command == null) {
                    sender.sendMessage("Unknown command: " + line);
                    return;
                }
                command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
            }
        }
    }

    public Player player(String name) {
        if (!players.containsKey(name)) {
            throw new BadLine(name + " has not joined");
        }
        return players.get(name);
    }

    public static String describe(LivingEntity mob) {
        return mob.getType() + (mob.getCustomName() == null ? "" : " \"" + ChatColor.stripColor(mob.getCustomName()) + "\"")
                + " health " + mob.getHealth() + "/" + mob.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue()
                + (mob.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE) == null ? ""
                        : " damage " + mob.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue())
                + " follow range " + mob.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).getBaseValue()
                + " equipment " + mob.getEquipment().getItems() + " at " + mob.getLocation();
    }
}
