package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for the server API's PlayerInteractEntityEvent: a player right-clicks an entity.
 */
public class PlayerInteractEntityEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();
	private final Entity clickedEntity;

	/**
	 * Unlike Bukkit's event, this one cannot be cancelled.
	 */
	public PlayerInteractEntityEvent(Player who, Entity clickedEntity) {
		super(who);
		this.clickedEntity = clickedEntity;
	}

	public Entity getRightClicked() {
		return clickedEntity;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
