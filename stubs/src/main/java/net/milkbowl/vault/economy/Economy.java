package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for the economy plug-in's API: what the plugin asks of a player's money.
 */
public interface Economy {

	boolean has(OfflinePlayer player, double amount);

	void withdrawPlayer(OfflinePlayer player, double amount);
}
