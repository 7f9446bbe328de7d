// Stand-in for the Bukkit API: the plug-in's default mob type and a second one.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON
}
