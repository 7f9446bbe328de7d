/*
 * Gives tracked dungeon mobs custom drops and a timed respawn when they die. The handler finds the
 * dying entity in the shared LivingDM list and replaces its drops with at most one loot item. It
 * then schedules a task that spawns a new entity at the stored location and registers it again,
 * and removes the old entry from main's living list.
 */
package me.welrerio.dungeonmobs.events;

import java.util.List;
import java.util.Random;

import me.welrerio.dungeonmobs.Main;
import me.welrerio.dungeonmobs.objects.DungeonLoot;
import me.welrerio.dungeonmobs.objects.LivingDM;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class onEntityDeath implements Listener {
	private Main main;
	private List<LivingDM> mobs;
	private Random random;
	public onEntityDeath(List<LivingDM> mobs, Random random, Main main) {
		this.mobs = mobs;
		this.random = random;
		this.main = main;
	}


	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		for (LivingDM mob : mobs) {
			if (event.getEntity().getUniqueId().equals(mob.getUuid())) {
				double rnd = random.nextDouble() * 100;
				// Vanilla drops are cleared even when the loot roll below fails.
				event.getDrops().clear();
				// Overall drop chance
				if (rnd < mob.getType().getOverallLootChance()) {
					rnd = random.nextDouble() * 100;
					double percent = 0;
					for (DungeonLoot loot : mob.getType().getLootTable()) {
						// chance of dropping current item
						if (rnd < percent + loot.getChance() && percent < rnd) {
							event.getDrops().add(loot.getItem());
						}
						percent = percent + loot.getChance();
					}
				}	
				// Schedule the respawn
				BukkitTask respawn = new BukkitRunnable() { public void run() {
					LivingEntity e =  main.getDungeonMob(mob.getType().getId()).SpawnEntity(mob.getSpawnLoc());
					main.addLivingDungeonMob(e, mob.getSpawnLoc(), mob.getType(), mob.getSpawnTimeInSeconds());
				}}.runTaskLater(main, mob.getSpawnTimeInSeconds() * 20);
				main.addRespawn(respawn);
				main.getLivingDungeonMobList().remove(mob);
				// Stops after the first match, so one death handles one entry.
				return;
			}
		}
	}
}
