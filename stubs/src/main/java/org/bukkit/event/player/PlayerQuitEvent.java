package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for the server API's PlayerQuitEvent: a player leaves the server.
 */
public class PlayerQuitEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();

	public PlayerQuitEvent(Player who) {
		super(who);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
