package io.puharesource.mc.titlemanager.api;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Stand-in for the action-bar library: a text shown on a player's action bar. The bar is printed,
 * colour codes stripped, each time what it shows changes.
 */
public class ActionbarTitleObject {

	private static final Map<Player, String> shown = new WeakHashMap<Player, String>();

	private final String title;

	public ActionbarTitleObject(String title) {
		this.title = title;
	}

	public void send(Player player) {
		if (!title.equals(shown.put(player, title))) {
			System.out.println(player.getName() + " action bar: " + ChatColor.stripColor(title));
		}
	}
}
