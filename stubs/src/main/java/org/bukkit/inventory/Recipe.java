package org.bukkit.inventory;

/**
 * Stand-in for the server API's Recipe: something that crafts a result.
 */
public interface Recipe {

	ItemStack getResult();
}
