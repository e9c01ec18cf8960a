package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the server API's Plugin: what the server loads, enables and sends commands to.
 */
public interface Plugin {

	String getName();

	void onEnable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
