/*
 * Has no state or behaviour, and its constructor ignores the plugin.
 */
package me.EvlaLin.mage.Managers.SpecialEffectManager;

import me.EvlaLin.mage.Main;

public class SpellManipulation {
	
	public SpellManipulation(Main main){
	}
}
