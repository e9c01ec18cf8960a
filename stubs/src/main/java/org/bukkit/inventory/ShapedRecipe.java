package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

/**
 * Stand-in for the server API's ShapedRecipe: rows of symbols and the item each symbol stands for.
 */
public class ShapedRecipe implements Recipe {

	private String[] rows;
	private Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result) {
	}

	/**
	 * Every character of the shape, a space too, enters the ingredient map with no item yet.
	 */
	public ShapedRecipe shape(String... shape) {
		rows = shape.clone();
		ingredients = new HashMap<Character, ItemStack>();
		for (String row : shape) {
			for (char c : row.toCharArray()) {
				ingredients.put(c, null);
			}
		}
		return this;
	}

	/**
	 * raw is the damage value the ingredient must have.
	 */
	public ShapedRecipe setIngredient(char key, Material ingredient, int raw) {
		if (!ingredients.containsKey(key)) {
			throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
		}
		ingredients.put(key, new ItemStack(ingredient, 1, (short) raw));
		return this;
	}

	public String[] getShape() {
		return rows.clone();
	}

	/**
	 * A copy; a symbol with no item maps to null.
	 */
	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> copy = new HashMap<Character, ItemStack>();
		for (Map.Entry<Character, ItemStack> e : ingredients.entrySet()) {
			copy.put(e.getKey(), e.getValue() == null ? null : e.getValue().clone());
		}
		return copy;
	}
}
