package org.bukkit.entity;

/**
 * Stand-in for the server API's EntityType: players and the mobs the shipped config and the
 * console host name.
 */
public enum EntityType {
	PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, PIG, COW, SHEEP
}
