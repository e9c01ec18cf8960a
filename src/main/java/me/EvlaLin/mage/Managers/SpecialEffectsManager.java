/*
 * Holds the plugin, its config, and the spell, spell-type and MageSpells managers. The constructor
 * sets main and config, and link fills in the managers from main once they exist. The class adds
 * no behaviour beyond this wiring.
 */
package me.EvlaLin.mage.Managers;

import me.EvlaLin.mage.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class SpecialEffectsManager
{
    public Main main;
    public FileConfiguration config;
    public SpellManager sm;
    public SpellTypeManager stm;
    public MageSpellsManager msm;
    
    public SpecialEffectsManager(final Main main) {
        this.main = main;
        this.config = main.config;
    }
    
    public void link(final Main main) {
        this.main = main;
        this.sm = main.sm;
        this.stm = main.stm;
        this.msm = main.msm;
    }
}
