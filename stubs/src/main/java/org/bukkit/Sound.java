package org.bukkit;

/**
 * Stand-in for the server API's Sound: the sounds the shipped config names.
 */
public enum Sound {
	GHAST_FIREBALL, EXPLODE, FIZZ, LEVEL_UP, WITHER_SHOOT
}
