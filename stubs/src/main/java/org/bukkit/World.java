// Stand-in for the Bukkit API: a world that holds living entities and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<LivingEntity> entities = new ArrayList<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        // Spawn is fixed here; a Bukkit world returns its own stored spawn point.
        return new Location(this, 0.5, 64, 0.5, 0, 0);
    }

    public LivingEntity spawnEntity(Location loc, EntityType type) {
        LivingEntity entity = new LivingEntity(type, loc);
        entities.add(entity);
        return entity;
    }

    public List<LivingEntity> getLivingEntities() {
        entities.removeIf(LivingEntity::isDead);
        return new ArrayList<>(entities);
    }
}
