package org.bukkit.command;

/**
 * Stand-in for the server API's CommandSender: whoever runs a command.
 */
public interface CommandSender {

	void sendMessage(String message);

	String getName();
}
