/*
 * Has no state or behaviour, and its constructor ignores the plugin.
 */
package me.EvlaLin.mage.Managers.SpellManager.SpellTypeManagers;

import me.EvlaLin.mage.Main;

public class BoltSpellManager {

	public BoltSpellManager(Main main) {
		
	}
}
