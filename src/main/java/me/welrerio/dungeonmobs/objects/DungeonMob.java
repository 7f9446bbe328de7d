/*
 * Holds one dungeon mob definition read from a YAML configuration and turns it into a live entity.
 * The constructor copies stats, equipment and loot entries out of the configuration, and
 * SpawnEntity applies them to a newly spawned entity. The save methods reload the mob's own file
 * under dungeonMobs, named by its id, overwrite single keys and write it back. DeleteType removes
 * that file, asks main to drop the mob from its list, strips matching summon entries and then
 * calls ReloadDM.
 */
package me.welrerio.dungeonmobs.objects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.welrerio.dungeonmobs.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class DungeonMob {

	private String id;
	private String displayName;
	private String entityType;
	private float health;
	private float damage;
	private float overallLootChance;
	private float followRange;
	private DMobEquipment equipment;
	private List<DungeonLoot> lootTable = new ArrayList<>();

	public DungeonMob(FileConfiguration fc) {
		this.id = fc.getString("id");
		this.displayName = fc.getString("displayName");
		this.entityType = fc.getString("entityType");
		// The numeric values go through toString and parseFloat so both integer and decimal YAML
		// values are accepted. Each of these keys must be present, since get returns null for a
		// missing key.
		this.health = Float.parseFloat(fc.get("health").toString());
		this.damage = Float.parseFloat(fc.get("damage").toString());
		this.followRange = Float.parseFloat(fc.get("followRange").toString());
		this.equipment = new DMobEquipment(fc.getConfigurationSection("equipment"));
		// lootTable is optional: each child key becomes one DungeonLoot, and without the section
		// the list stays empty.
		if (fc.getConfigurationSection("lootTable") != null) {
			for (String key : fc.getConfigurationSection("lootTable").getKeys(false)) {
				lootTable.add(new DungeonLoot(fc.getConfigurationSection("lootTable." + key)));
			}
		}
		this.overallLootChance = Float.parseFloat(fc.get("overallLootChance").toString());
	}

	public float getFollowRange() {
		return followRange;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEntityType() {
		return entityType;
	}

	public DMobEquipment getEquipment() {
		return equipment;
	}

	public List<DungeonLoot> getLootTable() {
		return lootTable;
	}

	public float getHealth() {
		return health;
	}

	public float getDamage() {
		return damage;
	}

	public float getOverallLootChance() {
		return overallLootChance;
	}

	@SuppressWarnings("deprecation")
	public LivingEntity SpawnEntity(Location loc) {

		// The stored type must name an EntityType constant after upper-casing, e.g. "zombie"
		// becomes ZOMBIE, and must be a living type for the cast to hold.
		LivingEntity e = (LivingEntity) loc.getWorld().spawnEntity(loc, EntityType.valueOf(entityType.toUpperCase()));
		if (displayName != null) {
			// Translates '&' colour codes, so "&cBoss" shows as a red name.
			e.setCustomName(ChatColor.translateAlternateColorCodes('&', displayName));
			e.setCustomNameVisible(true);
		}
		AttributeInstance attribute = e.getAttribute(Attribute.GENERIC_MAX_HEALTH);
		// The maximum is raised before setHealth because setHealth rejects values above the
		// current maximum.
		attribute.setBaseValue(health);
		e.setHealth(health);
		AttributeInstance dmgAttribute = e.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
		AttributeInstance detectionAttribue = e.getAttribute(Attribute.GENERIC_FOLLOW_RANGE);
		detectionAttribue.setBaseValue(followRange);
		// Attack damage is the only attribute checked for null, as some living types lack it.
		if (dmgAttribute != null) {
			dmgAttribute.setBaseValue(damage);
		}
		e.getEquipment().setHelmet(this.equipment.getHelmet());
		e.getEquipment().setChestplate(this.equipment.getChestplate());
		e.getEquipment().setLeggings(this.equipment.getLeggings());
		e.getEquipment().setBoots(this.equipment.getBoots());
		e.getEquipment().setItemInMainHand(this.equipment.getMainHand());
		// Keeps the mob from despawning when players move away.
		e.setRemoveWhenFarAway(false);
		return e;
	}

	public void SaveEquipment(Main main, DMobEquipment equipment) {
		File file = new File(main.getDataFolder().getAbsolutePath() + "/dungeonMobs/" + this.id + ".yml");
		// Loading the existing file first keeps every key not set below.
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		fc.set("equipment.helmet", equipment.getHelmet());
		fc.set("equipment.chestplate", equipment.getChestplate());
		fc.set("equipment.leggings", equipment.getLeggings());
		fc.set("equipment.boots", equipment.getBoots());
		fc.set("equipment.mainHand", equipment.getMainHand());
		try {
			fc.save(file);
		} catch (IOException e) {
			// A failed save is only logged. Either way, this object's equipment field keeps its
			// old value.
			main.getLogger().info("Error: " + e);
		}
	}

	public void SaveMobType(Main main, ItemStack item) {
		File file = new File(main.getDataFolder().getAbsolutePath() + "/dungeonMobs/" + this.id + ".yml");
		// For example, ZOMBIE_SPAWN_EGG is stored as ZOMBIE. A material without that suffix is
		// written unchanged.
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		// The spawn egg's material name without its suffix is the entity type
		fc.set("entityType", item.getType().toString().split("_SPAWN_EGG")[0]);
		try {
			fc.save(file);
		} catch (IOException e) {
			main.getLogger().info("Error: " + e);
		}
	}

	public void DeleteType(Main main) {
		File file = new File(main.getDataFolder().getAbsolutePath() + "/dungeonMobs/" + this.id + ".yml");
		file.delete();
		main.getDungeonMobList().remove(main.getDungeonMob(this.id));

		file = new File(main.getDataFolder().getAbsolutePath() + "/summonList.yml");
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		// Each top-level summon entry whose mobId equals this id is set to null, which removes it
		// from the saved file.
		for (String key : fc.getKeys(false)) {
			if (this.id.equals(fc.getString(key + ".mobId"))) {
				fc.set(key, null);
			}
		}
		try {
			fc.save(file);
		} catch (IOException e) {
			main.getLogger().info("Error: " + e);
		}

		main.ReloadDM();
	}
}
