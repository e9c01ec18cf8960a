package org.bukkit;

/**
 * Stand-in for the server API's OfflinePlayer: a player known by name.
 */
public interface OfflinePlayer {

	String getName();
}
