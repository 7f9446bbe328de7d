/*
 * Checks what follows the death of a summoned mob: its loot roll, the respawn at its spot after
 * its seconds, and that neither a mob from outside nor a reload before the respawn adds a mob.
 * summonBoss builds a fresh server and a boss whose only loot is a diamond at 100%, so the overall
 * loot chance alone decides whether anything drops. ticks advances the scheduler by hand, so the
 * respawn time is counted in ticks; the 2 seconds of the summon are 40 ticks.
 */
package me.welrerio.dungeonmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class DeathTest {
    /**
     * The respawned boss must look the same as the one first summoned, helmet included.
     */
    private static final List<String> BOSS = List.of("ZOMBIE health 20.0/20.0 damage 2.0 follow range 32.0 equipment [IRON_HELMET] at world 0.5 64.0 0.5");

    @TempDir
    File folder;
    TestServer server;

    // A boss in an iron helmet, with the overall loot chance given and a diamond at 100%, summoned to respawn after 2 seconds
    World summonBoss(String overallLootChance) throws Exception {
        server = new TestServer(folder);
        server.play("alex /dmob create boss", "put alex 10 IRON_HELMET", "click alex 20", "chat alex " + overallLootChance,
                "alex /dmob edit boss", "click alex 40", "put alex 0 DIAMOND", "close alex",
                "alex /dmob edit boss", "click alex 40", "click alex 0 right", "chat alex 100", "alex /dmob summon boss s1 2");
        return Bukkit.getWorld("world");
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    List<String> mobs() {
        return server.mobs().stream().map(StandInServer::describe).toList();
    }

    @Test
    void aSummonDropsItsLootAndRespawnsAtItsSpotAfterItsSeconds() throws Exception {
        World world = summonBoss("100");
        // Health 0 runs the death at once, so the drops are there before any tick.
        server.mobs().get(0).setHealth(0);

        assertEquals(List.of(Material.DIAMOND), world.droppedItems.stream().map(ItemStack::getType).toList());
        // 2 seconds at 20 ticks a second is 40 ticks: after 39 there is still no mob, and the 40th
        // brings the boss back.
        ticks(39);
        assertTrue(server.mobs().isEmpty());
        ticks(1);
        assertEquals(BOSS, mobs());
    }

    @Test
    void noLootDropsWithAnOverallChanceOfZero() throws Exception {
        World world = summonBoss("0");
        server.mobs().get(0).setHealth(0);

        // With an overall chance of 0 nothing drops, neither the diamond at 100% nor the helmet.
        assertEquals(List.of(), world.droppedItems);
    }

    @Test
    void aMobThatIsNoSummonDoesNotComeBack() throws Exception {
        World world = summonBoss("100");
        // A skeleton spawned straight into the world belongs to no summon; after 100 ticks only
        // the boss remains.
        world.spawnEntity(world.getSpawnLocation(), EntityType.SKELETON).setHealth(0);
        ticks(100);

        assertEquals(BOSS, mobs());
    }

    @Test
    void aReloadBeforeTheRespawnLeavesOneMob() throws Exception {
        summonBoss("100");
        server.mobs().get(0).setHealth(0);
        // Opening and closing the editor reloads the summons before the 40 ticks are over; the
        // respawn still pending must not add a second boss.
        server.play("alex /dmob edit boss", "close alex");
        ticks(100);

        assertEquals(BOSS, mobs());
    }
}
