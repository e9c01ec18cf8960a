package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for the server API's Block: what a world holds at one position.
 */
public class Block {

	private final Material type;

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}
}
