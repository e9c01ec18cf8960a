package org.bukkit.potion;

/**
 * Stand-in for the server API's PotionEffect: a type, a duration in ticks and an amplifier.
 */
public class PotionEffect {

	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		if (type == null) {
			throw new IllegalArgumentException("effect type cannot be null");
		}
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	@Override
	public String toString() {
		return type.getName() + " (amplifier " + amplifier + ") for " + duration + " ticks";
	}
}
