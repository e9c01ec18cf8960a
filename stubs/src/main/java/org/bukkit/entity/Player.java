package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the server API's Player: chat is printed, permissions are granted by the host, and
 * an op holds every node.
 */
public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

	/**
	 * Fixed in this stub; in Bukkit the eye height drops while the player sneaks.
	 */
	public static final double EYE_HEIGHT = 1.62;

	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;

	public Player(String name, Location location) {
		super(name, location);
	}

	public void sendMessage(String message) {
		System.out.println(getName() + " sees: " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name.toLowerCase());
	}

	/**
	 * Grants one permission node; the host's part.
	 */
	public void addPermission(String name) {
		permissions.add(name.toLowerCase());
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Location getEyeLocation() {
		return getLocation().add(0, EYE_HEIGHT, 0);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/**
	 * Does nothing here; in Bukkit it resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
