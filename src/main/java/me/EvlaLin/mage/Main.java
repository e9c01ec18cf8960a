package me.EvlaLin.mage;

import java.util.ArrayList;

import me.EvlaLin.mage.Managers.MageSpellsManager;
import me.EvlaLin.mage.Managers.CastingManager.CastManager;
import me.EvlaLin.mage.Managers.MageWandManager.WandManager;
import me.EvlaLin.mage.Managers.ManaManager.ActionTitleManager;
import me.EvlaLin.mage.Managers.SpellManager.SpellManager;
import me.EvlaLin.mage.Managers.SpellManager.VectorManager;
import me.EvlaLin.mage.Managers.SpellManager.SpellTypeManagers.AuraSpellManager;
import me.EvlaLin.mage.Managers.SpellManager.SpellTypeManagers.DirectSpellManager;
import me.EvlaLin.mage.Managers.SpellManager.SpellTypeManagers.SpraySpellManager;
import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.SoftDependPlugins.WorldGuard;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin: holds the config, the managers and the spells loaded, cast and active.
 */
public class Main extends JavaPlugin {

	public FileConfiguration config;
	public static Economy economy;

	public Utils util;
	public ActionTitleManager atm;
	public MageSpellsManager msm;
	public SpellManager sm;
	public WandManager wm;
	public CastManager cm;
	/**
	 * The region hook; null when the region plug-in is not loaded.
	 */
	public WorldGuard sd;
	public VectorManager vectorManager;
	public DirectSpellManager directSpellManager;
	public SpraySpellManager spraySpellManager;
	public AuraSpellManager auraSpellManager;

	public ArrayList<Spell> activeSpells = new ArrayList<>();
	public ArrayList<Spell> auraspells = new ArrayList<>();
	public ArrayList<LoadedSpell> loadedSpells = new ArrayList<>();
	/**
	 * Mana added per tick.
	 */
	public double manaRegenRate;
	public ArrayList<String> teams = new ArrayList<>();
}
