package org.bukkit.entity;

/**
 * Stand-in for the server API's EntityType: the mobs the shipped config and the console host name.
 */
public enum EntityType {
	ZOMBIE, SKELETON, COW
}
