package me.EvlaLin.mage.Managers.SpellManager.SpellTypeManagers;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Managers.SpellManager.SpellManager;
import me.EvlaLin.mage.Objects.Spell;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class SpraySpellManager {

	public Main main;
	public SpellManager sm;
	
	public SpraySpellManager(Main main) {
		this.main = main;
		this.sm = main.sm;
	}
	
	/**
	 * Range is measured from the spell's current location, not the caster, in its world, and must
	 * be strictly below the radius. With affect-self off the caster is skipped. Otherwise the
	 * caster goes through the same team checks as everyone else.
	 */
	public void doSprayEffect(Spell spell) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (!spell.getAffectSelf()) {
				if (!player.getName().equalsIgnoreCase(spell.getCaster().getName())) {
					if (player.getWorld().equals(spell.getLocation().getWorld()) && spell.getLocation().distance(player.getLocation()) < spell.getRadius()) {
						if (!sm.onDifferentTeam(spell.getCaster(), player)) {
							if (spell.getAffectTeammates()) { 
								spell.setPlayersHit(spell.getCaster());
								hitOnce(spell, player);
								
							}
						} else {
							if (spell.getAffectEnemy()) {
								spell.setPlayersHit(spell.getCaster());
								hitOnce(spell, player);
							} 
						}
					}
				}
			} else {
				if (player.getWorld().equals(spell.getLocation().getWorld()) && spell.getLocation().distance(player.getLocation()) < spell.getRadius()) {
					if (!sm.onDifferentTeam(spell.getCaster(), player)) {
						if (spell.getAffectTeammates()) { 
							spell.setPlayersHit(spell.getCaster());
							hitOnce(spell, player);
						}
					} else {
						if (spell.getAffectEnemy()) {
							spell.setPlayersHit(spell.getCaster());
							hitOnce(spell, player);
						} 
					}
				}
			}
		}
		if (spell.getAffectMobs()) {
			for (Entity e : spell.getLocation().getWorld().getEntities()) {
				if (e instanceof LivingEntity && !(e instanceof Player)) {
					LivingEntity le = (LivingEntity) e;
					if (spell.getLocation().distance(le.getLocation()) < spell.getRadius()) {
						// Each mob is hit at most once per spell because it is recorded in
						// getMobHit before sm.check runs.
						if (!spell.getMobHit().contains(le)) {
							spell.setMobHit(le);
							sm.check(spell, le);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Hits a player at most once per spell, as the mobs are, through sm.check.
	 */
	private void hitOnce(Spell spell, Player player) {
		if (!spell.getPlayersHit().contains(player)) {
			sm.check(spell, player);
			spell.setPlayersHit(player);
		}
	}
}
