package me.EvlaLin.mage;

import org.bukkit.inventory.ItemStack;

/**
 * Readable item names for chat.
 */
public class ItemNames {

	/**
	 * The material's name in words, as "Gold Ingot" for GOLD_INGOT.
	 */
	public static String lookup(ItemStack item) {
		StringBuilder sb = new StringBuilder();
		for (String word : item.getType().name().split("_")) {
			sb.append(sb.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		return sb.toString();
	}
}
