/*
 * Holds the config, plus the spell managers taken from main at link time. Every effect method,
 * doSpecialEffect included, has an empty body, so calls do nothing.
 */
package me.EvlaLin.mage.Managers.SpecialEffectManager;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Managers.MageSpellsManager;
import me.EvlaLin.mage.Managers.SpellManager.SpellManager;
import me.EvlaLin.mage.Objects.Spell;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SpecialEffectsManager {
	
	public FileConfiguration config;
	public Main main;
	public SpellManager sm;
	public MageSpellsManager msm;
	
	public SpecialEffectsManager(Main main) {
		this.main = main;
		this.config = main.config;
	}
	
	/**
	 * Kept apart from the constructor so it can run once main has sm and msm. If it runs earlier,
	 * those fields stay null.
	 */
	public void link(Main main) {
		this.main = main;
		this.sm = main.sm;
		this.msm = main.msm;
	}
	
	public void doSpecialEffect(Player player, Spell spell) {
		
	}
	
	public void lightning() {
		
	}
	
	public void fire() {
		
	}
	
	public void teleportTo() {
		
	}
	
	public void teleportFrom() {
		
	}
	
	public void push() {
		
	}
	
	public void pull() {
		
	}
}
