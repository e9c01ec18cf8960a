package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

/**
 * Stand-in for the server API's Inventory: a row of slots, null where empty.
 */
public class Inventory {

	protected ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	/**
	 * A new array holding the slots' own stacks.
	 */
	public ItemStack[] getContents() {
		return Arrays.copyOf(slots, slots.length);
	}

	public void setContents(ItemStack[] items) {
		slots = Arrays.copyOf(items, slots.length);
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/**
	 * Each item goes to the first empty slot; what finds none is returned by its argument index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			left.put(i, items[i]);
			for (int s = 0; s < slots.length; s++) {
				if (slots[s] == null || slots[s].getType() == Material.AIR) {
					slots[s] = items[i];
					left.remove(i);
					break;
				}
			}
		}
		return left;
	}

	/**
	 * True when the stacks like item hold amount or more in all.
	 */
	public boolean containsAtLeast(ItemStack item, int amount) {
		int found = 0;
		for (ItemStack s : slots) {
			if (item.isSimilar(s)) {
				found += s.getAmount();
			}
		}
		return found >= amount;
	}
}
