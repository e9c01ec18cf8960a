package me.EvlaLin.mage.SoftDependPlugins;

import org.bukkit.entity.Player;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;

/**
 * The hook into the region plug-in, set only when that plug-in is loaded.
 */
public class WorldGuard
{
	private WorldGuardPlugin worldGuard;

	public WorldGuard(WorldGuardPlugin worldGuard)
	{
		this.worldGuard = worldGuard;
	}

	/**
	 * Whether the regions where the player stands allow PvP.
	 */
	public boolean allowSpellInRegion(Player player)
	{
		return worldGuard.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation()).allows(DefaultFlag.PVP);
	}
}
