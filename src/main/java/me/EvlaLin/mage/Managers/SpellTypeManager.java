/*
 * Applies a spell's potions, particles and hits to nearby players and non-player mobs.
 * doSprayEffect measures from the spell's location and keeps per-spell hit lists, so each target
 * is handled once. doRadiusEffect measures from the caster and keeps no record. Both filter
 * players by the self, enemy and teammate flags, using the team test on sm, and then pass each
 * target to doOnHitEffect, doAuraEffect or check. The fields util, atm, msm and sm are filled only
 * by link, so link must run before any effect method.
 */
package me.EvlaLin.mage.Managers;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.ParticleAttributes;
import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class SpellTypeManager {

	public Main main;
	public FileConfiguration config;
	public Economy economy;
	/**
	 * Null until link runs, because the constructor leaves them unset.
	 */
	public Utils util;
	public ActionTitleManager atm;
	public MageSpellsManager msm;
	public SpellManager sm;
	
	
	// Class & links setup
	public SpellTypeManager(Main main) {
		this.main = main;
		// These hold the references present at construction, so a later reassignment of
		// main.config or Main.economy is not seen here.
		this.config = main.config;
		this.economy = Main.economy;
	}
	
	public void link(Main main) {
		this.main = main;
		this.util = main.util;
		this.atm = main.atm;
		this.msm = main.msm;
		this.sm = main.sm;
	}
	
	
	// Check if AOE effect can affect players
	public void doSprayEffect(Spell spell) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (spell.getAffectSelf() == false) {
				if (player.getName().equalsIgnoreCase(spell.getCaster().getName()) == false) {
					// The comparison is strict: with radius 5, a player exactly 5.0 blocks from
					// the spell location is left out.
					if (spell.getLocation().distance(player.getLocation()) < spell.getRadius()) {
						if (sm.onDifferentTeam(spell.getCaster(), player)) {
							if (spell.getAffectEnemy()) {
								// The caster is written into the hit list before the contains
								// test, so that test also matches the caster.
								spell.setPlayersHit(spell.getCaster());
								// A player is hit once per spell, then recorded, as the mobs are.
								if (!spell.getPlayersHit().contains(player)) {
									// Positive damage sends the player through doOnHitEffect. Zero
									// or negative damage applies only the aura's potions and
									// particles.
									if (spell.getDamage() > 0) {
										doOnHitEffect(spell, player);
									} else {
										doAuraEffect(spell, player);
									}
									spell.setPlayersHit(player);
								}
							}
						} else {
							if (spell.getAffectTeammates()) {
								spell.setPlayersHit(spell.getCaster());
								if (!spell.getPlayersHit().contains(player)) {
									if (spell.getDamage() > 0) {
										doOnHitEffect(spell, player);
									} else {
										doAuraEffect(spell, player);
									}
									spell.setPlayersHit(player);
								}
							}
						}
					}
				}
			} else {
				// With affectSelf on, the name test is dropped, so the caster goes through the
				// same radius and team rules as everyone else.
				if (spell.getLocation().distance(player.getLocation()) < spell.getRadius()) {
					if (sm.onDifferentTeam(spell.getCaster(), player)) {
						if (spell.getAffectEnemy()) {
							spell.setPlayersHit(spell.getCaster());
							if (!spell.getPlayersHit().contains(player)) {
								if (spell.getDamage() > 0) {
									doOnHitEffect(spell, player);
								} else {
									doAuraEffect(spell, player);
								}
								spell.setPlayersHit(player);
							}
						}
					} else {
						if (spell.getAffectTeammates()) {
							spell.setPlayersHit(spell.getCaster());
							if (!spell.getPlayersHit().contains(player)) {
								if (spell.getDamage() > 0) {
									doOnHitEffect(spell, player);
								} else {
									doAuraEffect(spell, player);
								}
								spell.setPlayersHit(player);
							}
						}
					}
				}
			}
		}
		if (spell.getAffectMobs()) {
			// Mobs are searched only in the spell location's world. mobHit is filled before check
			// runs, so a mob is processed at most once per spell.
			for (Entity e : spell.getLocation().getWorld().getEntities()) {
				if (e instanceof LivingEntity) {
					if (!(e instanceof Player)) {
						LivingEntity le = (LivingEntity) e;
						if (spell.getLocation().distance(le.getLocation()) < spell.getRadius()) {
							if (!spell.getMobHit().contains(le)) {
								spell.setMobHit(le);
								check(spell, le);
							}
						}
					}
				}
			}
		}
	}
	
	// Check if Radius effect can affect players
	public void doRadiusEffect(Spell spell) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (spell.getAffectSelf() == false) {
				if (player.getName().equalsIgnoreCase(spell.getCaster().getName()) == false) {
					// Distance is taken from the caster's current location, not the spell
					// location. No hit list is kept, so each call runs check again on every player
					// in range.
					if (player.getLocation().distance(spell.getCaster().getLocation()) < spell.getRadius()) {
						if (sm.onDifferentTeam(spell.getCaster(), player)) {
							if (spell.getAffectEnemy()) {
								check(spell, player);
							}
						} else {
							if (spell.getAffectTeammates()) {
								check(spell, player);
							}
						}
					}
				}
			} else {
				if (player.getLocation().distance(spell.getCaster().getLocation()) < spell.getRadius()) {
					if (player.getName().equalsIgnoreCase(spell.getCaster().getName()) == false) {
						if (sm.onDifferentTeam(spell.getCaster(), player)) {
							if (spell.getAffectEnemy()) {
								check(spell, player);
							}
						} else {
							if (spell.getAffectTeammates()) {
								check(spell, player);
							}
						}
					} else {
						// When affectSelf is on, the caster bypasses the enemy and teammate flags
						// and always reaches check.
						check(spell, player);
					}
				}
			}
		}
		if (spell.getAffectMobs()) {
			for (Entity e : spell.getLocation().getWorld().getEntities()) {
				if (e instanceof LivingEntity) {
					if (!(e instanceof Player)) {
						LivingEntity le = (LivingEntity) e;
						// Mobs come from the spell location's world, but their distance is
						// measured to the caster.
						if (le.getLocation().distance(spell.getCaster().getLocation()) < spell.getRadius()) {
							check(spell, le);
						}
					}
				}
			}
		}
	}
	
	
	// Spell effects
	
	// Do aura effects
	public void doAuraEffect(Spell spell, Player player) {
		boolean allowaffect = true;
		// When sd is null every player is allowed. Otherwise its region test can block the whole
		// aura for this player.
		if (main.sd != null) {
			allowaffect = main.sd.allowSpellInRegion(player);
		}
		if (allowaffect) {
			if (sm.onDifferentTeam(spell.getCaster(), player)) {
				if (spell.getAffectEnemy()) {
					for (PotionEffect potion : spell.getPotion()) {
						player.addPotionEffect(potion);
					}
					for (ParticleAttributes peffect : spell.getEffect()) {
						sm.playParticle(player.getLocation(), peffect);
					}
				}
			} else { 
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
			}
		}
	}
	
	// Do aura effects on mobs
	public void doAuraEffect(Spell spell, LivingEntity e) {
		// Mobs get no region or team test; the affectMobs flag is the only gate.
		if (spell.getAffectMobs()) {
			for (PotionEffect potion : spell.getPotion()) {
				e.addPotionEffect(potion);
			}
			for (ParticleAttributes peffect : spell.getEffect()) {
				sm.playParticle(e.getLocation(), peffect);
			}
		}
	}
  
}
