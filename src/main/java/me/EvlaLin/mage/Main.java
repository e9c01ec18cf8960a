/*
 * Starts the plugin by building every manager against this one instance, which then serves as the
 * shared hub they reach back into. The public fields hold the config, the managers and the spell
 * lists that casting reads and changes. Commands arrive in onCommand, which checks argument counts
 * and the held item, then hands the work to the help menu, the binding manager or the spell book
 * manager. A false return lets the server print the command's usage. Chat replies come from keys
 * under Mage.Chat in the config.
 */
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
import me.EvlaLin.mage.Objects.Wand;
import me.EvlaLin.mage.SoftDependPlugins.WorldGuard;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/**
 * The plugin: holds the config, the managers and the spells loaded, cast and active.
 */
public class Main extends JavaPlugin {

	public FileConfiguration config;
	/**
	 * Static so other classes can reach it without this instance; the services manager's load
	 * gives null when no economy provider is registered.
	 */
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

	/**
	 * Spells cast and still in flight; the cast test expects it empty once two bolts have
	 * collided, or when a cancelled cast made no spell.
	 */
	public ArrayList<Spell> activeSpells = new ArrayList<>();
	/**
	 * Running aura spells; the cast test expects it empty once the aura's timer has run out.
	 */
	public ArrayList<Spell> auraspells = new ArrayList<>();
	/**
	 * Templates from the config, searched by the name lookups in Utils and by bindBook.
	 */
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
		// Writes the bundled config.yml only when none exists yet, so getConfig below reads a real
		// file that admins can edit.
		saveDefaultConfig();
		config = getConfig();
		economy = getServer().getServicesManager().load(Economy.class);
		Plugin worldGuard = getServer().getPluginManager().getPlugin("WorldGuard");
		if (worldGuard != null) {
			sd = new WorldGuard((WorldGuardPlugin) worldGuard);
		}
		// Utils copies config in its constructor, so it must be built after config is set.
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
		// Linking runs only once every manager exists, so a manager can take references to others
		// that were still null while the constructors above ran.
		sm.link(this);
		msm.link(this);
		cm.link(this);
		msm.loadSpells();
		wm.loadWands();
		msm.generateEffectList();
		getServer().getPluginManager().registerEvents(new CastListener(this), this);
	}

	/**
	 * The commands plugin.yml declares, run by a player. False makes the server print the usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		ItemStack held = p.getItemInHand();
		String name = cmd.getName();
		if (name.equals("wand")) {
			if (args.length > 0 && args[0].equalsIgnoreCase("help")) {
				// Page 1 when no page number follows.
				hm.displayHelpMenu(p, args.length > 1 ? Integer.parseInt(args[1]) : 1);
			} else if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
				msm.reloadSpells(p);
			} else {
				return false;
			}
		} else if (name.equals("list")) {
			hm.listSpells(p);
		} else if (name.equals("spellinfo")) {
			if (args.length > 0) {
				LoadedSpell spell = util.getSpellFromName(args[0]);
				if (spell != null) {
					hm.spellInfo(p, spell);
				} else message(p, "NoSpellExists");
			} else if (wm.isWand(held)) {
				// Shows info for every lore line that names a loaded spell, so a wand with a
				// primary and a secondary prints both; found stays false only when no line
				// matched.
				boolean found = false;
				if (held.getItemMeta().hasLore()) {
					for (String line : held.getItemMeta().getLore()) {
						LoadedSpell spell = util.getSpellFromLoreLine(line);
						if (spell != null) {
							found = true;
							hm.spellInfo(p, spell);
						}
					}
				}
				if (!found) message(p, "NoSpellExists");
			} else message(p, "NeedWand");
		} else if (name.equals("wandinfo")) {
			if (args.length > 0) {
				Wand w = wm.getWand(args[0]);
				if (w != null) {
					hm.wandInfo(p, w);
				} else message(p, "NoWandExists");
			} else if (wm.isWand(held)) {
				hm.wandInfo(p, wm.getWand(held));
			} else message(p, "NeedWand");
		} else if (args.length == 0 && !name.equals("bind")) {
			return false;
		} else if (name.equals("spawnbook")) {
			LoadedSpell spell = util.getSpellFromName(args[0]);
			if (spell != null) {
				p.getInventory().addItem(sbm.createSpellBook(spell));
			} else message(p, "NoSpellExists");
		} else if (name.equals("addprimary")) {
			// A second argument names the wand type to create, as in '/addprimary fireball
			// apprentice'; with one argument the held wand is rebound.
			if (args.length > 1) {
				wbm.addPrimaryWithoutWand(p, args[0], args[1]);
			} else wbm.addPrimary(p, args[0]);
		} else if (name.equals("addsecondary")) {
			wbm.addSecondary(p, args[0]);
		} else if (name.equals("bind")) {
			return bindBook(p, held);
		}
		return true;
	}

	/**
	 * Binds the spell of the held book onto the first wand in the inventory. The book is used up
	 * only when the wand changed. False when the held item is no spell book.
	 */
	private boolean bindBook(Player p, ItemStack book) {
		// The held item is recognised by building each loaded spell's book and comparing the two;
		// isSimilar ignores the stack size, so a stack of books still matches.
		for (LoadedSpell spell : loadedSpells) {
			if (sbm.createSpellBook(spell).isSimilar(book)) {
				PlayerInventory inv = p.getInventory();
				// Slots are scanned from 0, so with the book in slot 0 the wand in slot 1 gets the
				// spell.
				for (int slot = 0; slot < inv.getSize(); slot++) {
					ItemStack item = inv.getItem(slot);
					if (wm.isWand(item)) {
						ItemStack bound = wbm.bind(wm.getWand(item), item, spell, p);
						// Only a non-null stack that differs from the old one replaces the wand
						// and uses up the book; otherwise both stay as they were, and the commands
						// test's cancelled WandBindEvent ends with the book still in slot 0.
						if (bound != null && !bound.equals(item)) {
							inv.setItem(slot, bound);
							// Clearing the hand removes the whole held stack, not just one book.
							p.setItemInHand(null);
						}
						// Only the first wand found is tried, even when binding onto it changed
						// nothing.
						return true;
					}
				}
				message(p, "NeedWand");
				return true;
			}
		}
		// No loaded spell's book matched, so the server prints the bind usage.
		return false;
	}

	/**
	 * Looks the text up under Mage.Chat and turns its '&' codes into colours.
	 */
	private void message(Player p, String key) {
		p.sendMessage(util.colorize(config.getString("Mage.Chat." + key)));
	}
}
