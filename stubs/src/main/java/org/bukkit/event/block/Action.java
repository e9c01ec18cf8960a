package org.bukkit.event.block;

/**
 * Stand-in for the server API's Action: the clicks in the air.
 */
public enum Action {
	LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
