package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/**
 * Stand-in for the region plug-in's ApplicableRegionSet: the regions at one location.
 */
public class ApplicableRegionSet {

	private final List<ProtectedCuboidRegion> regions;

	public ApplicableRegionSet(List<ProtectedCuboidRegion> regions) {
		this.regions = regions;
	}

	/**
	 * False when a region here denies the flag.
	 */
	public boolean allows(StateFlag flag) {
		for (ProtectedCuboidRegion region : regions) {
			if (region.getFlag(flag) == StateFlag.State.DENY) {
				return false;
			}
		}
		return true;
	}
}
