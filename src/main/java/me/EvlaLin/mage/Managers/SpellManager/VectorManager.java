package me.EvlaLin.mage.Managers.SpellManager;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.Spell;

import org.bukkit.util.Vector;

public class VectorManager {

	Main main;
	
	public VectorManager(Main main) {
		this.main = main;
	}

	/**
	 * The eye direction is a unit vector, so each doSpellPath step moves the spell two blocks.
	 */
	public void setSpellPath(Spell newSpell){
		Vector spellPath = newSpell.getCaster().getEyeLocation().getDirection().multiply(2);
		newSpell.setVectorPath(spellPath);
		return;
	}
	
	public void doSpellPath(Spell spell) {
		main.sm.playEffect(spell);
		spell.setLocation(spell.getLocation().add(spell.getVectorPath()));
		return;
	}
		
}
