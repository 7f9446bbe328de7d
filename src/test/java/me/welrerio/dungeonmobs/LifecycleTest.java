/*
 * Checks the plug-in's start and stop: YAML files written before an enable are read into the
 * DungeonMob of a type and each summon is spawned at its stored spot, and a disable removes the
 * summoned mobs, which the next enable brings back. Each test starts the plug-in once in
 * TestServer, changes the files or the world, disables it and calls enable, which loads a new
 * Main.
 */
package me.welrerio.dungeonmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import me.welrerio.dungeonmobs.objects.DungeonMob;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class LifecycleTest {
    @Test
    void enablingReadsTheMobTypesAndSpawnsEachSummonAtItsSpot(@TempDir File folder) throws Exception {
        TestServer server = new TestServer(folder);
        // server.file of a file that does not exist yet gives an empty configuration to fill.
        FileConfiguration type = server.file("dungeonMobs/boss.yml");
        type.set("id", "boss");
        type.set("displayName", "&cBoss");
        type.set("entityType", "SKELETON");
        type.set("health", 40.0);
        type.set("damage", 6.0);
        type.set("overallLootChance", 50.0);
        type.set("followRange", 16.0);
        type.set("equipment.helmet", new ItemStack(Material.IRON_HELMET));
        type.set("equipment.mainHand", new ItemStack(Material.IRON_SWORD));
        type.set("lootTable.0.item", new ItemStack(Material.DIAMOND));
        type.set("lootTable.0.chance", 30.0);
        // The type is written straight into the data folder, so only the next enable can read it.
        type.save(new File(server.main.getDataFolder(), "dungeonMobs/boss.yml"));
        FileConfiguration summons = server.file("summonList.yml");
        summons.set("s1.mobId", "boss");
        // The summon's location is stored with its world and a yaw and pitch of 0.
        summons.set("s1.location", new Location(Bukkit.getWorld("world"), 10, 64, -5, 0, 0));
        summons.set("s1.isEnabled", true);
        summons.set("s1.spawnTimeInSeconds", 5);
        summons.save(new File(server.main.getDataFolder(), "summonList.yml"));

        // The plug-in started by TestServer saw no files; disabling it first lets the enable below
        // read them.
        server.main.setEnabled(false);
        server.enable();

        DungeonMob boss = server.main.getDungeonMob("boss");
        // The numbers come back as floats, so 40.0 in the file is 40f here.
        assertEquals(List.of(40f, 6f, 50f, 16f), List.of(boss.getHealth(), boss.getDamage(), boss.getOverallLootChance(), boss.getFollowRange()));
        assertEquals(Material.IRON_SWORD, boss.getEquipment().getMainHand().getType());
        // An equipment key that is missing gives null.
        assertNull(boss.getEquipment().getBoots());
        assertEquals(Material.DIAMOND, boss.getLootTable().get(0).getItem().getType());
        assertEquals(30.0, boss.getLootTable().get(0).getChance());
        // The display name &cBoss becomes the custom name without its colour, and a health of 40
        // sets both the current and the maximum value.
        assertEquals(List.of("SKELETON \"Boss\" health 40.0/40.0 damage 6.0 follow range 16.0 equipment [IRON_HELMET, IRON_SWORD] at world 10.0 64.0 -5.0"),
                server.mobs().stream().map(StandInServer::describe).toList());
    }

    @Test
    void stoppingKillsTheSummonedMobsAndStartingAgainBringsThemBack(@TempDir File folder) throws Exception {
        TestServer server = new TestServer(folder);
        server.play("alex /dmob create boss", "alex /dmob summon boss s1 5");
        List<String> summoned = List.of("ZOMBIE health 20.0/20.0 damage 2.0 follow range 32.0 equipment [] at world 0.5 64.0 0.5");
        assertEquals(summoned, server.mobs().stream().map(StandInServer::describe).toList());

        // Disabling leaves no mob in the world.
        server.main.setEnabled(false);
        assertTrue(server.mobs().isEmpty());
        // The new Main spawns the summon again from the saved summonList.yml.
        server.enable();
        assertEquals(summoned, server.mobs().stream().map(StandInServer::describe).toList());
    }
}
