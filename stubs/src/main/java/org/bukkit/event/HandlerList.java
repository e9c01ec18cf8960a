package org.bukkit.event;

/**
 * Stand-in for the server API's HandlerList; the PluginManager keeps the handlers itself.
 */
public class HandlerList {
}
