// Stand-in for the Bukkit API: one attribute of a living entity.
package org.bukkit.attribute;

public class AttributeInstance {
    /**
     * Starts at zero, not at a mob's default.
     */
    private double baseValue;

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        baseValue = value;
    }
}
