/*
 * Applies a spell's potion effects and particles to players and non-player mobs. doRadiusEffect
 * picks targets near the caster by distance, team and the spell's flags, and passes them to
 * sm.check. The two doAuraEffect overloads apply the effects themselves; the player version also
 * runs the region test through main.sd and the team rules. main.sm is copied in the constructor,
 * so it must be set before this manager is built.
 */
package me.EvlaLin.mage.Managers.SpellManager.SpellTypeManagers;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Managers.SpellManager.SpellManager;
import me.EvlaLin.mage.Objects.ParticleAttributes;
import me.EvlaLin.mage.Objects.Spell;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class AuraSpellManager {
	
	public Main main;
	public SpellManager sm;

	public AuraSpellManager(Main main) {
		this.main = main;
		this.sm = main.sm;
	}
	
	public void doAuraEffect(Spell spell, Player player) {
		boolean allowaffect = true;
		// If main.sd is null, there is no region test and the effect is allowed everywhere.
		if (main.sd != null) {
			allowaffect = main.sd.allowSpellInRegion(player); 
		}
		if (allowaffect) {
			// On the caster's side, affect-teammates covers every such player. Only when it is off
			// does affect-self apply, and then just to the caster, matched by name ignoring case.
			if (!sm.onDifferentTeam(spell.getCaster(), player)) {
				if (spell.getAffectTeammates()) { 
					for (PotionEffect potion : spell.getPotion()) {
						player.addPotionEffect(potion);
					}
					for (ParticleAttributes peffect : spell.getEffect()) {
						sm.playParticle(player.getLocation(), peffect);
					}
				} else if (spell.getAffectSelf()) {
					if (spell.getCaster().getName().equalsIgnoreCase(player.getName())) {
						for (PotionEffect potion : spell.getPotion()) {
							player.addPotionEffect(potion);
						}
						for (ParticleAttributes peffect : spell.getEffect()) {
							sm.playParticle(player.getLocation(), peffect);
						}
					}
				}
			} else {
				// Players on another team are affected only with affect-enemy.
				if (spell.getAffectEnemy()) {
					for (PotionEffect potion : spell.getPotion()) {
						player.addPotionEffect(potion);
					}
					for (ParticleAttributes peffect : spell.getEffect()) {
						sm.playParticle(player.getLocation(), peffect);
					}
				} 
			}
		}
	}
	
	/**
	 * Mobs get no region or team test, only the affect-mobs flag.
	 */
	public void doAuraEffect(Spell spell, LivingEntity e) {
		if (spell.getAffectMobs()) {
			for (PotionEffect potion : spell.getPotion()) {
				e.addPotionEffect(potion);
			}
			for (ParticleAttributes peffect : spell.getEffect()) {
				sm.playParticle(e.getLocation(), peffect);
			}
		}
	}
	
	/**
	 * Distances are measured from the caster, in the caster's world, and must be strictly below
	 * the radius. With affect-self off the caster is skipped. With it on, the caster goes to
	 * sm.check without a team test.
	 */
	public void doRadiusEffect(Spell spell) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (!spell.getAffectSelf()) {
				if (!player.getName().equalsIgnoreCase(spell.getCaster().getName())) {
					// The world check runs first because Location.distance throws when the worlds
					// differ. With radius 5, a player exactly 5.0 blocks away is left out.
					if (player.getWorld().equals(spell.getCaster().getWorld()) && player.getLocation().distance(spell.getCaster().getLocation()) < spell.getRadius()) {
						if (!sm.onDifferentTeam(spell.getCaster(), player)) {
							if (spell.getAffectTeammates()) { 
								sm.check(spell, player);
							}
						} else {
							if (spell.getAffectEnemy()) {
								sm.check(spell, player);
							} 
						}
					}
				}
			} else {
				if (player.getWorld().equals(spell.getCaster().getWorld()) && player.getLocation().distance(spell.getCaster().getLocation()) < spell.getRadius()) {
					if (!player.getName().equalsIgnoreCase(spell.getCaster().getName())) {
						if (!sm.onDifferentTeam(spell.getCaster(), player)) {
							if (spell.getAffectTeammates()) { 
								sm.check(spell, player);
							}
						} else {
							if (spell.getAffectEnemy()) {
								sm.check(spell, player);
							} 
						}
					} else {
						sm.check(spell, player);
					}
				}
			}
		}
		if (spell.getAffectMobs()) {
			// Mobs come from the world of the spell's location, while distance is still measured
			// to the caster. No hit list is kept, so each call passes every mob in range to
			// sm.check again.
			for (Entity e : spell.getLocation().getWorld().getEntities()) {
				if (e instanceof LivingEntity && !(e instanceof Player)) {
					LivingEntity le = (LivingEntity) e;
					if (le.getLocation().distance(spell.getCaster().getLocation()) < spell.getRadius()) {
						sm.check(spell, le);
					}
				}
			}
		}
	}
}
