/*
 * Drives the /dmob command and its editor screens through typed lines played on a fresh TestServer
 * per test: commands, clicks, items put into slots, chat replies and closed screens. After each
 * script the tests read back the saved YAML files, alex's open screen and its slots, the living
 * mobs of the world and the messages alex got. A value typed in chat only counts after a click
 * that asks for it. Opening the editor again after a close or a chat reply shows what was reloaded
 * from the files.
 */
package me.welrerio.dungeonmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class CommandsTest {
    /**
     * The slots of the editor for a type just created, in the form TestServer.slots gives
     * ("SLOT=MATERIAL:name", black panes left out); its numbers are the defaults written on create
     * (health 20.0, damage 2.0, loot chance 100.0, follow range 32.0), slot 4 reads "Name: null"
     * while no display name is set, and empty equipment slots show barriers.
     */
    private static final String NEW_EDITOR = "4=NAME_TAG:Name: null, 10=BARRIER:Helmet slot, 12=BARRIER:Chestplate slot, "
            + "14=BARRIER:Leggings slot, 16=BARRIER:Boots slot, 20=COMPASS:Loot chance: 100.0, 22=LAVA_BUCKET:Delete mob, "
            + "24=ENDER_EYE:Follow Range: 32.0, 28=ZOMBIE_SPAWN_EGG:Mob type, 30=BARRIER:Weapon slot, 32=POTION:HP: 20.0, "
            + "34=POTION:Damage: 2.0, 40=CHEST:Loot";

    /**
     * JUnit gives each test its own empty folder, so the YAML files of one test never reach the
     * next.
     */
    @TempDir
    File folder;
    TestServer server;

    @BeforeEach
    void start() throws Exception {
        // A new TestServer per test also disables the plug-in left running by the previous test
        // before a new Server is installed.
        server = new TestServer(folder);
    }

    /**
     * Asks the completer of dmob directly: label and alias are both "dmob", and the last word of
     * args is the one being completed, often "" to get every choice.
     */
    List<String> tab(CommandSender sender, String... args) {
        return Bukkit.getServer().getPluginCommand("dmob").tabComplete(sender, "dmob", args);
    }

    @Test
    void createWritesTheDefaultsAndOpensTheEditor() throws Exception {
        server.play("alex /dmob create boss");

        // The file holds only the defaults, in this key order, and no displayName, equipment or
        // lootTable keys.
        assertEquals("id: boss\nentityType: ZOMBIE\nhealth: 20.0\ndamage: 2.0\noverallLootChance: 100.0\nfollowRange: 32.0\n",
                Files.readString(new File(server.main.getDataFolder(), "dungeonMobs/boss.yml").toPath()));
        assertEquals("Editing boss", server.screen());
        assertEquals(NEW_EDITOR, server.slots());
    }

    @Test
    void editOpensTheEditorOfAnExistingType() {
        server.play("alex /dmob create boss", "close alex", "alex /dmob edit boss");

        assertEquals("Editing boss", server.screen());
        assertEquals(NEW_EDITOR, server.slots());
    }

    @Test
    void aValueTypedInChatIsSavedAndUsedByTheNextReload() {
        // sam joins first so that the test can show a player who is not op hears nothing; the
        // click on slot 32 (HP) closes the editor and asks for the value in chat.
        server.play("join sam", "alex /dmob create boss", "alex /dmob summon boss s1 5", "alex /dmob edit boss", "click alex 32");
        assertNull(server.screen());
        assertEquals("Enter the value:", server.lastMessage());

        // The typed 50 reaches three places: the file, the editor shown again, and the mob
        // summoned before the change.
        server.play("chat alex 50", "alex /dmob edit boss");
        assertEquals(50.0, server.file("dungeonMobs/boss.yml").getDouble("health"));
        assertTrue(server.slots().contains("32=POTION:HP: 50.0"));
        assertEquals(50.0, server.mobs().get(0).getHealth());
        assertEquals(List.of(), server.lines.player("sam").messages);
    }

    @Test
    void theChatValueRules() {
        // Slot 34 is the damage; "ten" is refused, so the damage in the file keeps its default
        // 2.0.
        server.play("alex /dmob create boss", "click alex 34", "chat alex ten");
        assertEquals("The message can only contain numbers!", server.lastMessage());
        assertEquals(2.0, server.file("dungeonMobs/boss.yml").getDouble("damage"));

        // The & colour code typed in chat becomes a § code in the mob's custom name.
        server.play("alex /dmob edit boss", "click alex 4", "chat alex &cBig Boss", "alex /dmob summon boss s1 5");
        assertEquals("\u00a7cBig Boss", server.mobs().get(0).getCustomName());
        // Typing the word null removes displayName from the file and takes the custom name off the
        // summoned mob as well.
        server.play("alex /dmob edit boss", "click alex 4", "chat alex null");
        assertNull(server.file("dungeonMobs/boss.yml").get("displayName"));
        assertNull(server.mobs().get(0).getCustomName());
    }

    @Test
    void equipmentAndTypePutIntoTheEditorAreSavedOnClose() {
        // Slot 0 is a black pane; a diamond put there and a click on slot 1 both leave the panes
        // as they were, which the next check proves.
        server.play("alex /dmob create boss", "put alex 10 IRON_HELMET", "put alex 12 IRON_CHESTPLATE", "put alex 30 IRON_SWORD",
                "put alex 28 COW_SPAWN_EGG", "put alex 0 DIAMOND", "click alex 1");
        Inventory editor = server.alex.getOpenInventory().getTopInventory();
        assertEquals(List.of(Material.BLACK_STAINED_GLASS_PANE, Material.BLACK_STAINED_GLASS_PANE), List.of(editor.getItem(0).getType(), editor.getItem(1).getType()));
        server.play("close alex");

        FileConfiguration boss = server.file("dungeonMobs/boss.yml");
        // Only the slots that got an item are saved, and the weapon slot 30 is stored as mainHand.
        assertEquals(Set.of("helmet", "chestplate", "mainHand"), boss.getConfigurationSection("equipment").getKeys(false));
        // A spawn egg in slot 28 sets the type from the egg, so COW_SPAWN_EGG gives COW.
        assertEquals("COW", boss.getString("entityType"));
        server.play("alex /dmob edit boss");
        // A saved piece of equipment is shown as its own item with an empty name instead of the
        // barrier.
        assertTrue(server.slots().contains("10=IRON_HELMET:, 12=IRON_CHESTPLATE:, 14=BARRIER:Leggings slot"));
        // A cow has no attack damage
        server.play("alex /dmob summon boss s1 5");
        // The description is cut at " at " to drop the location; the COW line has no damage part.
        assertEquals("COW health 20.0/20.0 follow range 32.0 equipment [IRON_HELMET, IRON_CHESTPLATE, IRON_SWORD]", StandInServer.describe(server.mobs().get(0)).split(" at ")[0]);
    }

    @Test
    void onlyArmourOfTheSlotsKindIsSaved() {
        // Each armour slot keeps only its own kind, so the helmet in the chestplate slot, the
        // boots in the leggings slot and the sword in the boots slot are all left out.
        server.play("alex /dmob create boss", "put alex 10 IRON_HELMET", "put alex 12 IRON_HELMET", "put alex 14 IRON_BOOTS", "put alex 16 IRON_SWORD", "close alex");

        assertEquals(Set.of("helmet"), server.file("dungeonMobs/boss.yml").getConfigurationSection("equipment").getKeys(false));

        // A mob type slot left empty or holding no spawn egg keeps the type, and the mobs are reloaded all the same
        server.play("alex /dmob summon boss s1 5", "alex /dmob edit boss", "click alex 28", "put alex 16 IRON_BOOTS", "close alex");
        // On close the summoned mob is rebuilt with the new equipment, the helmet and the boots.
        assertTrue(StandInServer.describe(server.mobs().get(0)).contains("equipment [IRON_HELMET, IRON_BOOTS]"));
        server.play("alex /dmob edit boss", "put alex 28 DIAMOND", "close alex");
        // A diamond is not a spawn egg, so the type stays ZOMBIE.
        assertEquals("ZOMBIE", server.file("dungeonMobs/boss.yml").getString("entityType"));
    }

    @Test
    void theLootEditorSavesItsItemsAndTheChanceTypedAfterARightClick() {
        server.play("alex /dmob create boss", "click alex 40");
        // The title of the loot editor ends with the sum of all loot chances, 0.0 while none is
        // set.
        assertEquals("boss's loot 0.0", server.screen());
        // The items put in are saved when the screen closes; a right click on an item then asks
        // for its chance in chat.
        server.play("put alex 0 DIAMOND", "close alex", "alex /dmob edit boss", "click alex 40", "click alex 0 right", "chat alex 40");

        FileConfiguration boss = server.file("dungeonMobs/boss.yml");
        // Loot is stored by index from 0, under lootTable.<index>.item and
        // lootTable.<index>.chance.
        assertEquals("DIAMOND", boss.getItemStack("lootTable.0.item").getType().name());
        assertEquals(40.0, boss.getDouble("lootTable.0.chance"));
        server.play("alex /dmob edit boss", "click alex 40");
        assertEquals("boss's loot 40.0", server.screen());
        // The lore of a loot item shows its chance in white with a percent sign.
        assertEquals(List.of("\u00a7f40.0%"), server.alex.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getLore());

        server.play("click alex 0 right", "chat alex forty");
        assertEquals("The message can only contain numbers!", server.lastMessage());
        // A reply that is not a number leaves the chance at 40.0.
        assertEquals(40.0, server.file("dungeonMobs/boss.yml").getDouble("lootTable.0.chance"));
    }

    @Test
    void theDropChancesTogetherStayWithinAHundred() {
        // Both items are saved with chance 0.0 until a chance is typed.
        server.play("alex /dmob create boss", "click alex 40", "put alex 0 DIAMOND", "put alex 1 GOLD_INGOT", "close alex");
        server.play("alex /dmob edit boss", "click alex 40", "click alex 0 right", "chat alex 50");
        server.play("alex /dmob edit boss", "click alex 40", "click alex 1 right", "chat alex 60");
        // 50 for the first item plus 60 for the second makes 110, over 100, so the second chance
        // is refused and stays 0.0.
        assertEquals("The overall drop chance cannot be bigger than 100%!", server.lastMessage());
        assertEquals(0.0, server.file("dungeonMobs/boss.yml").getDouble("lootTable.1.chance"));

        server.play("alex /dmob edit boss", "click alex 40", "click alex 1 right", "chat alex 50");
        // 50 plus 50 is exactly 100, which is allowed.
        assertEquals(50.0, server.file("dungeonMobs/boss.yml").getDouble("lootTable.1.chance"));
    }

    @Test
    void deletingATypeRemovesItsFileItsSummonsAndTheirMobs() {
        // A summon id with a dot is stored as a section without a type
        server.play("alex /dmob create boss", "alex /dmob summon boss s1 5", "alex /dmob create imp", "alex /dmob summon imp s.0 5", "alex /dmob summon imp s2 5");
        // A click on slot 22 deletes the type at once, without asking again.
        server.play("alex /dmob edit boss", "click alex 22");

        assertFalse(new File(server.main.getDataFolder(), "dungeonMobs/boss.yml").exists());
        // Only s1, the summon of boss, is removed; the section s and the imp summon s2 stay.
        assertEquals(Set.of("s", "s2"), server.file("summonList.yml").getKeys(false));
        assertEquals(1, server.mobs().size());
        // Tab completion after edit now offers only imp.
        assertEquals(List.of("imp"), tab(server.alex, "edit", ""));
        server.play("alex /dmob edit boss");
        // Editing a type that no longer exists opens no screen.
        assertNull(server.screen());
    }

    @Test
    void summonSpawnsTheTypeAtThePlayersSpotAndStoresIt() {
        // ghost is no type, so the second summon fails with the error checked at the end and
        // stores nothing.
        server.play("alex /dmob create boss", "click alex 34", "chat alex 7", "alex /dmob summon boss s1 30", "alex /dmob summon ghost s2 30");

        // The mob spawns at alex's spot with the damage 7 typed in chat, and the failed summon
        // adds no mob.
        assertEquals(List.of("ZOMBIE health 20.0/20.0 damage 7.0 follow range 32.0 equipment [] at world 0.5 64.0 0.5"),
                server.mobs().stream().map(StandInServer::describe).toList());
        FileConfiguration summons = server.file("summonList.yml");
        assertEquals(Set.of("s1"), summons.getKeys(false));
        // A summon keeps its type id, its respawn time as the integer 30, and its location.
        assertEquals(List.of("boss", 30, 0.5), List.of(summons.get("s1.mobId"), summons.get("s1.spawnTimeInSeconds"), summons.getLocation("s1.location").getX()));
        assertEquals("Error: There are no mob types with this ID", server.lastMessage());
    }

    @Test
    void deleteRemovesOneSummonAndItsMob() {
        server.play("alex /dmob create boss", "alex /dmob summon boss s1 5", "alex /dmob summon boss s2 5", "alex /dmob delete s1");

        assertEquals(Set.of("s2"), server.file("summonList.yml").getKeys(false));
        assertEquals(1, server.mobs().size());
        // This message wording is what the plug-in sends.
        assertEquals("s1 have been deleted.", server.lastMessage());
    }

    @Test
    void tabCompletionOffersSubCommandsSummonsAndTypes() {
        server.play("alex /dmob create boss", "alex /dmob summon boss s1 5", "join sam");

        // The first word offers the four sub-commands in this order; after delete the summon ids
        // are offered, after summon the type ids.
        assertEquals(List.of("create", "summon", "edit", "delete"), tab(server.alex, ""));
        assertEquals(List.of("s1"), tab(server.alex, "delete", ""));
        assertEquals(List.of("boss"), tab(server.alex, "summon", ""));
        // sam is not op and so has no permission; the completer gives null, not an empty list.
        assertNull(tab(server.lines.player("sam"), ""));
    }

    @Test
    void wrongUseIsAnswered() {
        // An unknown sub-command and a summon without its time get the same error; the last line
        // names no player, so the console sends it.
        server.play("alex /dmob make boss", "alex /dmob summon boss s1", "/dmob create boss");

        assertEquals(List.of("Error: There is no such command.", "Error: There is no such command."), server.alex.messages);
        // The console's error is read from the plug-in's logger, since it never reaches alex.
        assertTrue(server.log.contains("Error: This command can only be executed by a player!"));
    }
}
