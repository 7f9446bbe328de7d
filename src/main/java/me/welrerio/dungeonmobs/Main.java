/*
 * Loads mob type definitions from YAML files in the plugin's dungeonMobs folder and respawns every
 * summoned mob recorded in summonList.yml. It tracks each living mob by its entity UUID and keeps
 * a list of scheduled respawn tasks. ReloadDM is the single reset path, used at enable and by
 * callers: it kills tracked mobs, cancels respawns, re-reads both sources and registers a fresh
 * death listener. Both lists are replaced rather than cleared on reload, so any object holding an
 * older list reference stops seeing updates.
 */
package me.welrerio.dungeonmobs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.welrerio.dungeonmobs.commands.dMobCommand;
import me.welrerio.dungeonmobs.events.onClick;
import me.welrerio.dungeonmobs.events.onEntityDeath;
import me.welrerio.dungeonmobs.events.onPlayerJoin;
import me.welrerio.dungeonmobs.objects.DungeonMob;
import me.welrerio.dungeonmobs.objects.LivingDM;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class Main extends JavaPlugin {

    private Boolean isResetting = false;

    /**
     * Mob types read by FillDMList, one per file; looked up by id through getDungeonMob.
     */
    private List<DungeonMob> dungeonMobList = new ArrayList<>();
    /**
     * One entry per mob spawned by this plugin, keyed by the entity's UUID; new entries come from
     * FillLDMList and Summon through addLivingDungeonMob.
     */
    private List<LivingDM> livingDungeonMobList = new ArrayList<>();

    /**
     * Tasks handed in through addRespawn; StopRespawns cancels them all and starts an empty list.
     */
    private List<BukkitTask> respawnList = new ArrayList<>();

    public List<BukkitTask> getRespawnList() {
        return respawnList;
    }

    public Boolean getResetting() {
        return isResetting;
    }

    public List<LivingDM> getLivingDungeonMobList() {
        return livingDungeonMobList;
    }


    public List<DungeonMob> getDungeonMobList() {
        return dungeonMobList;
    }

    /**
     * Linear scan that returns the first type whose id equals the argument, or null when none
     * matches, so callers must check for null.
     */
    public DungeonMob getDungeonMob(String id) {
        for (DungeonMob currentDungeonMob : dungeonMobList) {
            if (currentDungeonMob.getId().equals(id)) {
                return currentDungeonMob;
            }
        }

        return null;
    }

    public void addRespawn(BukkitTask task) {
        respawnList.add(task);
    }

    public void addDungeonMob(FileConfiguration fc) {
        dungeonMobList.add(new DungeonMob(fc));
    }

    public void addLivingDungeonMob(LivingEntity e, Location loc, DungeonMob mob, int spawnTimeInSeconds) {
        livingDungeonMobList.add(new LivingDM(loc, mob, spawnTimeInSeconds, e.getUniqueId()));
    }

    /**
     * Every file in the folder is parsed as YAML whatever its extension, and each becomes one
     * DungeonMob even if it holds no valid keys.
     */
    public void FillDMList() {
        dungeonMobList = new ArrayList<>();

        // Read config
        File directory = new File(getDataFolder().getAbsolutePath() + "/dungeonMobs");

        if (!directory.exists()) {
            try {
                directory.mkdir();
            } catch (Exception e) {
                getLogger().info("Error: " + e);
            }
        }

        // list() returns null when the path is not a readable directory, for example if mkdir
        // failed above.
        if (directory.list() != null) {
            for (String fileName : directory.list()) {
                File file = new File(getDataFolder().getAbsolutePath() + "/dungeonMobs/" + fileName);
                FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
                addDungeonMob(fc);
            }
        }
    }

    /**
     * Each top-level key of summonList.yml is a summon id whose mobId must match a type already
     * loaded, so FillDMList has to run first; unmatched entries are skipped.
     */
    public void FillLDMList() {
        livingDungeonMobList = new ArrayList<>();

        File file = new File(getDataFolder().getAbsolutePath() + "/summonList.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException exception) {
                getLogger().info("Error: " + exception);
            }
        }

        // Spawn stored mobs
        FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
        for (String id : fc.getKeys(false)) {
            DungeonMob mob = getDungeonMob(fc.getString(id + ".mobId"));
            if (mob == null) {
                continue;
            }
            Location loc = fc.getLocation(id + ".location");

            LivingEntity e = mob.SpawnEntity(loc);

            // A missing spawnTimeInSeconds reads as 0.
            int spawnTimeInSeconds = fc.getInt(id + ".spawnTimeInSeconds");

            addLivingDungeonMob(e, loc, mob, spawnTimeInSeconds);
        }
    }

    public void StopRespawns() {
        for (BukkitTask task : respawnList) {
            task.cancel();
        }
        respawnList = new ArrayList<>();
    }

    /**
     * Finds each tracked mob only in the world of its spawn location, so an entity that changed
     * worlds is not killed; the list itself is left as is until FillLDMList replaces it.
     */
    public void KillLDM() {
        // Remove mobs
        for (LivingDM dungeonMob : livingDungeonMobList) {
            World w = dungeonMob.getSpawnLoc().getWorld();
            for (LivingEntity e : w.getLivingEntities()) {
                if (e.getUniqueId().equals(dungeonMob.getUuid())) {
                    e.setHealth(0);
                }
            }
        }
    }

    public void ReloadDM() {
        Random random = new Random();
        // Drops this plugin's death listeners before the kills below, so deaths caused by KillLDM
        // do not reach the old listener.
        EntityDeathEvent.getHandlerList().unregister(this);

        KillLDM();
        StopRespawns();


        // Types must be loaded before stored summons, which look them up by mobId.
        FillDMList();
        FillLDMList();


        // Created after FillLDMList so the listener holds the new list object rather than the one
        // just discarded.
        getServer().getPluginManager().registerEvents(new onEntityDeath(livingDungeonMobList, random, this), this);
    }

    public void onEnable() {
        //Register command
        this.getCommand("dmob").setExecutor(new dMobCommand(this));

        // Register clicking event
        getServer().getPluginManager().registerEvents(new onClick(this), this);
        // Register tab completer
        getServer().getPluginCommand("dmob").setTabCompleter(new dMobsTabCompleter(this));

        // Register join event
        getServer().getPluginManager().registerEvents(new onPlayerJoin(this), this);

        ReloadDM();
    }

    // Plugin shutdown logic
    public void onDisable() {
        // Tracked mobs are killed at shutdown; FillLDMList spawns them again from summonList.yml
        // on the next enable.
        KillLDM();
    }
}
