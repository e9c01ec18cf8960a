package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the server API's Item: an item stack lying on the ground in a world.
 */
public class Item extends Entity {

	public Item(String name, Location location) {
		super(name, location);
	}
}
