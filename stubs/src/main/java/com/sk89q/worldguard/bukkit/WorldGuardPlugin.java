package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

/**
 * Stand-in for the region plug-in: the regions of each world.
 */
public class WorldGuardPlugin extends JavaPlugin {

	private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public WorldGuardPlugin() {
		init("WorldGuard", new FileConfiguration());
	}

	/**
	 * Never null here, unlike WorldGuard, which gives null where regions are disabled.
	 */
	public RegionManager getRegionManager(World world) {
		if (!managers.containsKey(world)) {
			managers.put(world, new RegionManager());
		}
		return managers.get(world);
	}
}
