package org.bukkit.event;

/**
 * Stand-in for the server API's Cancellable: an event a listener may cancel.
 */
public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
