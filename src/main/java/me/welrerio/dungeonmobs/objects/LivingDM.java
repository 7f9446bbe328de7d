/*
 * Record of one spawned mob holding its UUID, spawn location, DungeonMob type and spawn time in
 * seconds; the constructor sets all four and no method changes them afterwards.
 */
package me.welrerio.dungeonmobs.objects;

import java.util.UUID;

import org.bukkit.Location;

public class LivingDM {
	private UUID uuid;
	private Location spawnLoc;
	private DungeonMob type;
	private int spawnTimeInSeconds;
	
	public LivingDM(Location loc, DungeonMob type, int spawnTimeInSeconds, UUID uuid){
		spawnLoc = loc;
		this.type = type;
		this.spawnTimeInSeconds = spawnTimeInSeconds;
		this.uuid = uuid;
	}

	public UUID getUuid() {
		return uuid;
	}

	public int getSpawnTimeInSeconds() {
		return spawnTimeInSeconds;
	}

	public DungeonMob getType() {
		return type;
	}

	public Location getSpawnLoc() {
		return spawnLoc;
	}
}
