// Stand-in for the Bukkit API: the plug-in's default mob type, a second one and a passive animal.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON, COW
}
