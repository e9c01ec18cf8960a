/*
 * Applies a directly targeted spell's sound, particles, potions and damage to a single target. The
 * LivingEntity overload applies them with no checks. The Player overload gates them on team and
 * the affect-enemy or affect-teammates flag. With affect-self, the caster also gets the particles
 * and potions, and in the player version also damage reduced by sm.getDamageReduced.
 */
package me.EvlaLin.mage.Managers.SpellManager.SpellTypeManagers;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Managers.SpellManager.SpellManager;
import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.ParticleAttributes;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class DirectSpellManager {

	public Main main;
	public SpellManager sm;

	public DirectSpellManager(Main main) {
		this.main = main;
		this.sm = main.sm;
	}

	/**
	 * The caster gets no damage here, even with affect-self, unlike in the player overload.
	 */
	public void doDirectSpell(Player p, LivingEntity le, LoadedSpell spell) {
		le.getLocation().getWorld().playSound(le.getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
		for (ParticleAttributes particle : spell.getEffect()) {
			sm.playParticle(le.getLocation(), particle);
			if (spell.getAffectSelf()) {
				sm.playParticle(p.getLocation(), particle);
			}
		}
		for (PotionEffect potion : spell.getPotion()) {
			le.addPotionEffect(potion);
			if (spell.getAffectSelf()) {
				p.addPotionEffect(potion);
			}
		}
		le.damage(spell.getDamage());
	}

	public void doDirectSpell(Player p, Player p2, LoadedSpell spell) {
		// Both branches run the same steps and differ only in the flag that gates them. If that
		// flag is off, nothing happens, not even the sound.
		if (sm.onDifferentTeam(p, p2)) {
			if (spell.getAffectEnemy()) {
				p2.getLocation().getWorld().playSound(p2.getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
				for (ParticleAttributes particle : spell.getEffect()) {
					sm.playParticle(p2.getLocation(), particle);
					if (spell.getAffectSelf()) {
						sm.playParticle(p.getLocation(), particle);
					}
				}
				for (PotionEffect potion : spell.getPotion()) {
					p2.addPotionEffect(potion);
					if (spell.getAffectSelf()) {
						p.addPotionEffect(potion);
					}
				}
				
				p2.damage(spell.getDamage());
				if (spell.getAffectSelf()) {
					// The reduction scales the damage, so 8 damage with a factor of 0.25 gives a
					// reduction of 2, and the caster takes 8 - 2 = 6.
					double reduction = spell.getDamage() * main.sm.getDamageReduced(p);
					p.damage(spell.getDamage() - reduction);
				}
			}
		} else {
			if (spell.getAffectTeammates()) {
				p2.getLocation().getWorld().playSound(p2.getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
				for (ParticleAttributes particle : spell.getEffect()) {
					sm.playParticle(p2.getLocation(), particle);
					if (spell.getAffectSelf()) {
						sm.playParticle(p.getLocation(), particle);
					}
				}
				
				for (PotionEffect potion : spell.getPotion()) {
					p2.addPotionEffect(potion);
					if (spell.getAffectSelf()) {
						p.addPotionEffect(potion);
					}
				}
				
				// With affect-teammates on, a teammate takes the full damage just as an enemy
				// does.
				p2.damage(spell.getDamage());
				if (spell.getAffectSelf()) {
					double reduction = spell.getDamage() * main.sm.getDamageReduced(p);
					p.damage(spell.getDamage() - reduction);
				}
			}
		}
	}
}
