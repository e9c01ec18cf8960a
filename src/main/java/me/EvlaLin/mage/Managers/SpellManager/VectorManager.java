/*
 * Moves a spell in a straight line. setSpellPath fixes the step once from the caster's look
 * direction. Each doSpellPath call then plays the effect and advances one step.
 */
package me.EvlaLin.mage.Managers.SpellManager;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.Spell;

public class VectorManager {

	Main main;
	
	public VectorManager(Main main) {
		this.main = main;
	}

	public void setSpellPath(Spell newSpell){
		// The look direction is a unit vector, so each step covers 2 blocks.
		newSpell.setVectorPath(newSpell.getCaster().getEyeLocation().getDirection().multiply(2));
	}
	
	public void doSpellPath(Spell spell) {
		main.sm.playEffect(spell);
		// The effect plays before the move, so the first one appears at the starting location.
		spell.setLocation(spell.getLocation().add(spell.getVectorPath()));
	}
		
}
