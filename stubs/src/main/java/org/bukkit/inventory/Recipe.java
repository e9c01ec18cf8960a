package org.bukkit.inventory;

/**
 * Stand-in for the server API's Recipe: something that crafts an item.
 */
public interface Recipe {
}
