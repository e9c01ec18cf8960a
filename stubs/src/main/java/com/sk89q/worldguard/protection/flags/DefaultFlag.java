package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for the region plug-in's DefaultFlag: the flags it knows.
 */
public final class DefaultFlag {

	public static final StateFlag PVP = new StateFlag();
}
