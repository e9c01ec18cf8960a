package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for the region plug-in's StateFlag: a flag a region allows or denies.
 */
public class StateFlag {

	public enum State {
		ALLOW, DENY
	}
}
