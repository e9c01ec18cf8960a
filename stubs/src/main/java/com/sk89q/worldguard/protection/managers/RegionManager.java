package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/**
 * Stand-in for the region plug-in's RegionManager: the regions of one world.
 */
public class RegionManager {

	private final List<ProtectedCuboidRegion> regions = new ArrayList<ProtectedCuboidRegion>();

	/**
	 * Keeps both regions of a repeated id, unlike WorldGuard, which replaces the region of the
	 * same id.
	 */
	public void addRegion(ProtectedCuboidRegion region) {
		regions.add(region);
	}

	public ApplicableRegionSet getApplicableRegions(Location location) {
		List<ProtectedCuboidRegion> found = new ArrayList<ProtectedCuboidRegion>();
		for (ProtectedCuboidRegion region : regions) {
			if (region.contains(location)) {
				found.add(region);
			}
		}
		return new ApplicableRegionSet(found);
	}
}
