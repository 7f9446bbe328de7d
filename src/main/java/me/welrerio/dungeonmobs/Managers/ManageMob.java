/*
 * Handles player actions on mob types and summoned mobs: summoning a type at the player's
 * position, deleting a summon, creating a type file with defaults, and opening inventory screens
 * to edit a type or its loot. Summons are written to summonList.yml and registered with Main, so
 * they respawn on each reload. Type edits are shown as items in fixed slots of a chest inventory.
 * A new onInventoryClose listener bound to the edited mob is registered after each screen opens.
 */
package me.welrerio.dungeonmobs.Managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.welrerio.dungeonmobs.Main;
import me.welrerio.dungeonmobs.events.onInventoryClose;
import me.welrerio.dungeonmobs.objects.DMobEquipment;
import me.welrerio.dungeonmobs.objects.DungeonLoot;
import me.welrerio.dungeonmobs.objects.DungeonMob;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class ManageMob {
    /**
     * Static and set by the constructor, so the static EditLoot works only after a ManageMob has
     * been constructed.
     */
    private static Main main;

    public ManageMob(Main main) {
        ManageMob.main = main;
    }

    /**
     * Spawns the type at the player's current location and records it under summonId, so it is
     * spawned again whenever ReloadDM runs; an unknown mobId only sends an error message.
     */
    public void Summon(Player player, String mobId, String summonId, int spawnTimeInSeconds) {
        // Get the Custom Mob
        DungeonMob mob = main.getDungeonMob(mobId);
        if (mob != null) {
            // Spawn entity
            Location loc = player.getLocation();
            LivingEntity e = mob.SpawnEntity(loc);

            // Store the mob in summonList.yml
            File file = new File(main.getDataFolder().getAbsolutePath() + "/summonList.yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
            // An existing entry with the same summonId is overwritten key by key.
            fc.set(summonId + ".mobId", mobId);
            fc.set(summonId + ".location", loc);
            fc.set(summonId + ".isEnabled", true);
            fc.set(summonId + ".spawnTimeInSeconds", spawnTimeInSeconds);

            // If saving fails, the mob is still spawned and tracked for this session, but it is
            // not in the file for the next reload.
            try {
                fc.save(file);
            } catch (IOException exception) {
                main.getLogger().info("Error: " + exception);
            }

            // Add the living mob id to loaded mobs
            main.addLivingDungeonMob(e, loc, mob, spawnTimeInSeconds);
        } else { // If mobId doesn't correspond to a mob
            player.sendMessage(ChatColor.RED + "Error: There are no mob types with this ID");
        }
    }

    /**
     * Removing the key drops the whole summon entry, and the reload then kills every tracked mob
     * and respawns only those left in the file.
     */
    public void DeleteMob(Player player, String id) {
        File file = new File(main.getDataFolder().getAbsolutePath() + "/summonList.yml");
        FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
        fc.set(id, null);
        try {
            fc.save(file);
            main.ReloadDM();
        } catch (IOException e) {
            main.getLogger().info("Error: " + e);
        }

        // The confirmation message is sent whether or not the save succeeded.
        player.sendMessage(ChatColor.GREEN + id + " have been deleted.");
    }

    /**
     * Writes a new type file with default values, registers it with Main directly without a
     * reload, then opens the editor for it.
     */
    public void CreateMob(Player player, String id) {
        File file = new File(main.getDataFolder().getAbsolutePath() + "/dungeonMobs/" + id + ".yml");
        // A missing file loads as an empty configuration; if the file already exists, the default
        // keys below overwrite its values.
        FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
        fc.set("id", id);
        // Setting null removes the key, so new types start with no display name.
        fc.set("displayName", null);
        fc.set("entityType", "ZOMBIE");
        fc.set("health", 20.0);
        fc.set("damage", 2.0);
        fc.set("overallLootChance", 100.0);
        fc.set("followRange", 32.0);

        try {
            fc.save(file);
        } catch (IOException exception) {
            main.getLogger().info("Error while creating mob type: " + exception);
        }

        // Add the mob to the mob list
        main.addDungeonMob(fc);

        EditMob(player, id);
    }

    public void EditMob(Player player, String id) {
        DungeonMob mob = main.getDungeonMob(id);
        String title = ChatColor.BLACK + "Editing " + id;
        // 5 rows of 9 give 45 slots; slots below are written as 9 * row + column, counting from 0.
        Inventory GUI = Bukkit.createInventory(player, 9 * 5, title);

        // Fill the inventory with a placeholder, which will be replaced later
        ItemStack placeholder = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta placeholderMeta = placeholder.getItemMeta();
        placeholderMeta.setDisplayName("" + ChatColor.DARK_GRAY + ChatColor.BOLD + "placeholder");
        placeholder.setItemMeta(placeholderMeta);

        // Every slot gets a placeholder first, so slots not set below still show a pane.
        for (int i = 0; i < GUI.getSize(); i++) {
            GUI.setItem(i, placeholder);
        }
        // Set the equipment icons
        DMobEquipment dMobEquipment = mob.getEquipment();
        // Helmet, chestplate, leggings and boots sit in row 1, columns 1, 3, 5 and 7, and the
        // weapon at slot 30 (row 3, column 3); a null piece leaves the slot empty until the
        // barrier below fills it.
        GUI.setItem(10, dMobEquipment.getHelmet());
        GUI.setItem(12, dMobEquipment.getChestplate());
        GUI.setItem(14, dMobEquipment.getLeggings());
        GUI.setItem(16, dMobEquipment.getBoots());
        GUI.setItem(30, dMobEquipment.getMainHand());

        // Mark an empty helmet slot with a barrier
        if (dMobEquipment.getHelmet() == null) {
            ItemStack barrier = new ItemStack(Material.BARRIER);
            ItemMeta meta = barrier.getItemMeta();
            meta.setDisplayName("" + ChatColor.BOLD + ChatColor.RED + "Helmet slot");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "Put the helmet here.");
            meta.setLore(lore);
            barrier.setItemMeta(meta);

            GUI.setItem(10, barrier);
        }

        // Mark an empty chestplate slot with a barrier
        if (dMobEquipment.getChestplate() == null) {
            ItemStack barrier = new ItemStack(Material.BARRIER);
            ItemMeta meta = barrier.getItemMeta();
            meta.setDisplayName("" + ChatColor.BOLD + ChatColor.RED + "Chestplate slot");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "Put the chestplate here.");
            meta.setLore(lore);
            barrier.setItemMeta(meta);

            GUI.setItem(12, barrier);
        }

        // Mark an empty leggings slot with a barrier
        if (dMobEquipment.getLeggings() == null) {
            ItemStack barrier = new ItemStack(Material.BARRIER);
            ItemMeta meta = barrier.getItemMeta();
            meta.setDisplayName("" + ChatColor.BOLD + ChatColor.RED + "Leggings slot");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "Put the leggings here.");
            meta.setLore(lore);
            barrier.setItemMeta(meta);

            GUI.setItem(14, barrier);
        }

        // Mark an empty boots slot with a barrier
        if (dMobEquipment.getBoots() == null) {
            ItemStack barrier = new ItemStack(Material.BARRIER);
            ItemMeta meta = barrier.getItemMeta();
            meta.setDisplayName("" + ChatColor.BOLD + ChatColor.RED + "Boots slot");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "Put the boots here.");
            meta.setLore(lore);
            barrier.setItemMeta(meta);

            GUI.setItem(16, barrier);
        }

        // Mark an empty weapon slot with a barrier
        if (dMobEquipment.getMainHand() == null) {
            ItemStack barrier = new ItemStack(Material.BARRIER);
            ItemMeta meta = barrier.getItemMeta();
            meta.setDisplayName("" + ChatColor.BOLD + ChatColor.RED + "Weapon slot");
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "Put the weapon here.");
            meta.setLore(lore);
            barrier.setItemMeta(meta);

            GUI.setItem(30, barrier);
        }

        // Mob Type
        ItemStack mobType = new ItemStack(Material.matchMaterial(mob.getEntityType() + "_SPAWN_EGG"));
        ItemMeta meta = mobType.getItemMeta();
        meta.setDisplayName("" + ChatColor.RED + ChatColor.BOLD + "Mob type");
        List<String> lore = new ArrayList<>();
        // Shows the material name up to its first underscore in lower case, so ZOMBIE_SPAWN_EGG
        // shows "zombie", and ZOMBIE_VILLAGER_SPAWN_EGG also shows "zombie".
        lore.add(ChatColor.WHITE + mobType.getType().toString().split("_")[0].toLowerCase());
        meta.setLore(lore);
        mobType.setItemMeta(meta);
        GUI.setItem(28, mobType);

        // HP
        ItemStack health = new ItemStack(Material.POTION);
        PotionMeta healthItemMeta = (PotionMeta) health.getItemMeta();
        healthItemMeta.setBasePotionData(new PotionData(PotionType.INSTANT_HEAL));
        healthItemMeta.setDisplayName("" + ChatColor.GREEN + ChatColor.BOLD + "HP: " + mob.getHealth());
        List<String> clickLore = new ArrayList<>();
        clickLore.add(ChatColor.WHITE + "Click to change the value.");
        healthItemMeta.setLore(clickLore);
        health.setItemMeta(healthItemMeta);

        // Slot 32 is row 3, column 5; loot chance goes to 20, follow range to 24, damage to 34,
        // delete to 22, name to 4 and loot to 40.
        GUI.setItem(9 * 3 + 5, health);

        // Overall loot chance
        ItemStack overallLootChance = new ItemStack(Material.COMPASS);
        ItemMeta overallLootChanceMeta = overallLootChance.getItemMeta();
        overallLootChanceMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Loot chance: " + mob.getOverallLootChance());
        overallLootChanceMeta.setLore(clickLore);
        overallLootChance.setItemMeta(overallLootChanceMeta);

        GUI.setItem(9 * 2 + 2, overallLootChance);

        // Follow range
        ItemStack followRange = new ItemStack(Material.ENDER_EYE);
        ItemMeta followRangeMeta = followRange.getItemMeta();
        followRangeMeta.setDisplayName("" + ChatColor.AQUA + ChatColor.BOLD + "Follow Range: " + mob.getFollowRange());
        followRangeMeta.setLore(clickLore);
        followRange.setItemMeta(followRangeMeta);

        GUI.setItem(9 * 2 + 6, followRange);

        // Damage
        ItemStack damage = new ItemStack(Material.POTION);
        PotionMeta damageItemMeta = (PotionMeta) damage.getItemMeta();
        damageItemMeta.setBasePotionData(new PotionData(PotionType.INSTANT_DAMAGE));
        damageItemMeta.setDisplayName("" + ChatColor.RED + ChatColor.BOLD + "Damage: " + mob.getDamage());
        damageItemMeta.setLore(clickLore);
        damage.setItemMeta(damageItemMeta);

        GUI.setItem(9 * 3 + 7, damage);

        // Delete mob
        ItemStack deleteItem = new ItemStack(Material.LAVA_BUCKET);
        ItemMeta deleteMeta = deleteItem.getItemMeta();
        deleteMeta.setDisplayName("" + ChatColor.RED + ChatColor.BOLD + "Delete mob");
        deleteMeta.setLore(clickLore);
        deleteItem.setItemMeta(deleteMeta);

        GUI.setItem(9 * 2 + 4, deleteItem);


        // Display name
        ItemStack displayName = new ItemStack(Material.NAME_TAG);
        ItemMeta dnItemMeta = displayName.getItemMeta();
        String name = null;
        if (mob.getDisplayName() != null) {
            name = ChatColor.translateAlternateColorCodes('&', mob.getDisplayName());
        }

        // When the mob has no display name, the concatenation shows the text "null".
        dnItemMeta.setDisplayName("" + ChatColor.WHITE + ChatColor.BOLD + "Name: " + name);
        dnItemMeta.setLore(clickLore);
        displayName.setItemMeta(dnItemMeta);
        GUI.setItem(4, displayName);


        // Loot
        ItemStack loot = new ItemStack(Material.CHEST);
        ItemMeta lootItemMeta = loot.getItemMeta();
        lootItemMeta.setDisplayName("" + ChatColor.YELLOW + ChatColor.BOLD + "Loot");
        lootItemMeta.setLore(clickLore);
        loot.setItemMeta(lootItemMeta);
        GUI.setItem(9 * 4 + 4, loot);

        // Open inventory
        player.openInventory(GUI);

        // The close listener is given this mob, tying the edit screen to the type being edited.
        main.getServer().getPluginManager().registerEvents(new onInventoryClose(main, mob), main);
    }

    /**
     * Lists each loot entry of the type as an item whose first lore line is its drop chance, with
     * the total of all chances in the title.
     */
    public static void EditLoot(Player player, String id) {
        DungeonMob mob = main.getDungeonMob(id);

        // Calculate the total chance
        double sum = 0;
        for (DungeonLoot lootSum : mob.getLootTable()) {
            sum += lootSum.getChance();
        }

        // The title ends with the plain sum of chances, for example entries of 25.0 and 12.5 give
        // "37.5".
        String title = "" + ChatColor.YELLOW + ChatColor.BOLD + id + "'s loot " + sum;

        // 3 rows give 27 slots.
        Inventory GUI = Bukkit.createInventory(player, 9 * 3, title);

        // Add all the loot, with their chance as the first lore line
        List<DungeonLoot> lootTable = mob.getLootTable();
        for (DungeonLoot loot : lootTable) {
            // Put the chance in the item lore
            ItemStack item = loot.getItem();
            ItemMeta itemMeta = item.getItemMeta();

            List<String> lore = new ArrayList<>();
            if (itemMeta.getLore() != null) {
                lore = itemMeta.getLore();
            }
            // The chance goes in at index 0, ahead of any existing lore, for example "50.0%".
            lore.add(0, "" + ChatColor.WHITE + loot.getChance() + "%");
            itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);

            // addItem puts each item in the first free slot; entries that do not fit are not
            // placed.
            GUI.addItem(item);
        }

        // Open inventory
        player.openInventory(GUI);

        // Registered as in EditMob, with the same mob passed to the listener.
        main.getServer().getPluginManager().registerEvents(new onInventoryClose(main, mob), main);
    }
}
