package org.bukkit;

/**
 * Stand-in for the server API's Sound: the sounds the shipped config names.
 */
public enum Sound {
	GHAST_FIREBALL, FIRE_IGNITE, FIZZ, LEVEL_UP, ENDERMAN_TELEPORT, EXPLODE, ORB_PICKUP, WITHER_SHOOT
}
