package org.bukkit.entity;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

/**
 * Stand-in for the server API's LivingEntity: health, and the damage and potion effects it takes,
 * printed. A mob whose health reaches 0 leaves its world.
 */
public class LivingEntity extends Entity {

	private double health = 20;

	public LivingEntity(String name, Location location) {
		super(name, location);
	}

	public double getHealth() {
		return health;
	}

	public void damage(double amount) {
		health = Math.max(0, health - amount);
		System.out.println(String.format(Locale.ROOT, "%s takes %.1f damage, health %.1f", getName(), amount, health));
		if (health == 0) {
			System.out.println(getName() + " dies");
			if (!(this instanceof Player)) {
				getWorld().removeEntity(this);
			}
		}
	}

	public boolean addPotionEffect(PotionEffect effect) {
		System.out.println(getName() + " gets " + effect);
		return true;
	}
}
