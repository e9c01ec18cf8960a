package me.EvlaLin.mage;

import java.util.ArrayList;

import me.EvlaLin.mage.Managers.MageSpellsManager;
import me.EvlaLin.mage.Managers.CastingManager.CastManager;
import me.EvlaLin.mage.Managers.MageWandManager.SpellBookManager;
import me.EvlaLin.mage.Managers.MageWandManager.WandBindingManager;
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
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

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
	public HelpMenu hm;
	public WandBindingManager wbm;
	public SpellBookManager sbm;

	public ArrayList<Spell> activeSpells = new ArrayList<>();
	public ArrayList<Spell> auraspells = new ArrayList<>();
	public ArrayList<LoadedSpell> loadedSpells = new ArrayList<>();
	/**
	 * Mana added per tick.
	 */
	public double manaRegenRate;
	public ArrayList<String> teams = new ArrayList<>();

	/**
	 * Creates the managers in the order their constructors need (several copy util, sm, wm or
	 * economy when built), links them, loads the spells and wands and registers the listener.
	 */
	@Override
	public void onEnable() {
		saveDefaultConfig();
		config = getConfig();
		economy = getServer().getServicesManager().load(Economy.class);
		Plugin worldGuard = getServer().getPluginManager().getPlugin("WorldGuard");
		if (worldGuard != null) {
			sd = new WorldGuard((WorldGuardPlugin) worldGuard);
		}
		util = new Utils(this);
		atm = new ActionTitleManager(this);
		sm = new SpellManager(this);
		wm = new WandManager(this);
		msm = new MageSpellsManager(this);
		cm = new CastManager(this);
		vectorManager = new VectorManager(this);
		directSpellManager = new DirectSpellManager(this);
		spraySpellManager = new SpraySpellManager(this);
		auraSpellManager = new AuraSpellManager(this);
		hm = new HelpMenu(this);
		wbm = new WandBindingManager(this);
		sbm = new SpellBookManager(this);
		sm.link(this);
		msm.link(this);
		cm.link(this);
		msm.loadSpells();
		wm.loadWands();
		msm.generateEffectList();
		getServer().getPluginManager().registerEvents(new CastListener(this), this);
	}
}
