/*
 * Supplies tab completions for an admin command. The first argument offers four subcommands. The
 * second argument offers the top-level keys of summonList.yml in the plugin data folder after
 * delete, or the ids from Main's dungeon mob list after summon or edit.
 */
package me.welrerio.dungeonmobs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.welrerio.dungeonmobs.objects.DungeonMob;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class dMobsTabCompleter implements TabCompleter {
    private Main main;

    public dMobsTabCompleter(Main main) {
        this.main = main;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> autoComplete = new ArrayList<>();

        if (sender.hasPermission("dungeonMobs.admin")) {
            if (args.length == 1) {
                autoComplete.add("create");
                autoComplete.add("summon");
                autoComplete.add("edit");
                autoComplete.add("delete");

                return autoComplete;
            } else if (args.length == 2) {
                // Matching is case-sensitive, so "Delete" gets no suggestions. Lists are not
                // narrowed by the partially typed text.
                if (args[0].equals("delete")) {
                    File file = new File(main.getDataFolder().getAbsolutePath() + "/summonList.yml");

                    FileConfiguration fc = YamlConfiguration.loadConfiguration(file);

                    // getKeys(false) yields only top-level entries, so nested sections are not
                    // suggested.
                    for (String key : fc.getKeys(false)) {
                        autoComplete.add(key);
                    }

                    return autoComplete;
                } else if (args[0].equals("summon") || args[0].equals("edit")) {
                    for (DungeonMob mob : main.getDungeonMobList()) {
                        autoComplete.add(mob.getId());
                    }

                    return autoComplete;
                }
            }
        }

        // Returning null instead of an empty list lets Bukkit fall back to its default player-name
        // completion.
        return null;
    }
}
