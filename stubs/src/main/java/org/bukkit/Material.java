package org.bukkit;

/**
 * Stand-in for the server API's Material: the item and block types the plugin, its shipped
 * config and the console host use.
 */
public enum Material {
	AIR, STONE, STICK, BLAZE_ROD, DIAMOND, GOLD_INGOT, NETHER_STAR, REDSTONE, BLAZE_POWDER, ENCHANTED_BOOK,
	LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
	GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS,
	CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

	/**
	 * The material of exactly this name, or null.
	 */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
