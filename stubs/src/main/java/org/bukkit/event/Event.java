package org.bukkit.event;

/**
 * Stand-in for the server API's Event: something the server or a plugin passes to listeners.
 */
public abstract class Event {

	public abstract HandlerList getHandlers();
}
