package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.util.Vector;

import com.sk89q.worldguard.protection.flags.StateFlag;

/**
 * Stand-in for the region plug-in's ProtectedCuboidRegion: a box between two corners, both
 * inside, with its flags.
 */
public class ProtectedCuboidRegion {

	private final Vector min, max;
	private final Map<StateFlag, StateFlag.State> flags = new HashMap<StateFlag, StateFlag.State>();

	public ProtectedCuboidRegion(String id, Vector min, Vector max) {
		this.min = min;
		this.max = max;
	}

	public void setFlag(StateFlag flag, StateFlag.State state) {
		flags.put(flag, state);
	}

	public StateFlag.State getFlag(StateFlag flag) {
		return flags.get(flag);
	}

	/**
	 * WorldGuard counts whole corner blocks, so x 10.5 lies in a region ending at 10; here it does
	 * not.
	 */
	public boolean contains(Location l) {
		return between(l.getX(), min.getX(), max.getX()) && between(l.getY(), min.getY(), max.getY())
				&& between(l.getZ(), min.getZ(), max.getZ());
	}

	private static boolean between(double v, double a, double b) {
		return v >= Math.min(a, b) && v <= Math.max(a, b);
	}
}
