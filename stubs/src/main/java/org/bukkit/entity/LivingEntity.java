package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for the server API's LivingEntity: health and potion effects, printed as they change.
 * A mob whose health reaches 0 leaves its world.
 */
public class LivingEntity extends Entity {

	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(String name, EntityType type, Location location) {
		super(name, type, location);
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
		effects.put(effect.getType(), effect);
		System.out.println(getName() + " gets " + effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}
}
