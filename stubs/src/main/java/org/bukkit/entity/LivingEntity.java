// Stand-in for the Bukkit API: a mob with attributes, equipment and a custom name, which dies at zero health.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Location location;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private String customName;
    private double health = 20;
    private boolean dead;

    public LivingEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    // A passive animal has no attack damage
    public AttributeInstance getAttribute(Attribute attribute) {
        if (type == EntityType.COW && attribute == Attribute.GENERIC_ATTACK_DAMAGE) {
            return null;
        }
        // A new attribute starts at base value 0 in this stub, unlike Bukkit, where it has the
        // type's default value.
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance());
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    /**
     * The argument is ignored here.
     */
    public void setCustomNameVisible(boolean visible) {
    }

    public void setRemoveWhenFarAway(boolean remove) {
    }

    public double getHealth() {
        return health;
    }

    public boolean isDead() {
        return dead;
    }

    // At zero health the entity dies: its death event, then it leaves the world and its drops fall
    public void setHealth(double health) {
        // No range check here; Bukkit throws for health below zero or above the maximum.
        this.health = health;
        if (health > 0 || dead) {
            return;
        }
        dead = true;
        EntityDeathEvent event = new EntityDeathEvent(this, equipment.getItems());
        Bukkit.getServer().getPluginManager().callEvent(event);
        location.getWorld().droppedItems.addAll(event.getDrops());
        if (!event.getDrops().isEmpty()) {
            System.out.println(type + " dropped " + event.getDrops());
        }
    }
}
