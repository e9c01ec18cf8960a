package com.darkblade12.particleeffect;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in for the particle library: each particle type, shown by printing it with the players
 * that see it.
 */
public enum ParticleEffect {
	EXPLOSION_NORMAL, EXPLOSION_LARGE, FIREWORKS_SPARK, WATER_BUBBLE, WATER_SPLASH, SMOKE_NORMAL,
	SMOKE_LARGE, CRIT, CRIT_MAGIC, SPELL, SPELL_INSTANT, SPELL_MOB, SPELL_WITCH, DRIP_WATER,
	DRIP_LAVA, VILLAGER_ANGRY, VILLAGER_HAPPY, NOTE, PORTAL, ENCHANTMENT_TABLE, FLAME, LAVA, CLOUD,
	REDSTONE, SNOWBALL, SLIME, HEART;

	/**
	 * Shown to the players in the center's world within range of it.
	 */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		StringBuilder seenBy = new StringBuilder();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getWorld() == center.getWorld() && player.getLocation().distance(center) <= range) {
				seenBy.append(seenBy.length() == 0 ? "" : ", ").append(player.getName());
			}
		}
		if (seenBy.length() > 0) {
			System.out.println("particle " + name() + " x" + amount + " at " + center + " seen by " + seenBy);
		}
	}
}
