package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for the server API's PlayerInventory: 36 slots, the held slot and four armour slots.
 */
public class PlayerInventory extends Inventory {

	private int heldItemSlot;
	private ItemStack helmet, chestplate, leggings, boots;

	public PlayerInventory() {
		super(36);
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	/**
	 * The held slot's own stack, so changing it changes the slot; an AIR stack when it is empty.
	 */
	public ItemStack getItemInHand() {
		ItemStack item = slots[heldItemSlot];
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		slots[heldItemSlot] = item;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}
}
