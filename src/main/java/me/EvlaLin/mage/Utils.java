package me.EvlaLin.mage;

import me.EvlaLin.mage.Objects.LoadedSpell;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Text helpers for the config's messages, and spell lookups by name or by wand lore line.
 */
public class Utils {

	private Main main;
	private FileConfiguration config;

	public Utils(Main main) {
		this.main = main;
		this.config = main.config;
	}

	/**
	 * Turns '&' colour codes into chat colours.
	 */
	public String colorize(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Fills %spell%, %type%, %tier%, %mana% and %money% from the spell.
	 */
	public String fillPlaceHolderWithSpell(String s, LoadedSpell spell) {
		return fillPlaceHolderWithoutSpell(s, spell.getName())
				.replace("%type%", spell.getSpellType().toString())
				.replace("%tier%", spell.getTier())
				.replace("%mana%", String.valueOf(spell.getCost()))
				.replace("%money%", String.valueOf(spell.getMoneyCost()));
	}

	public String fillPlaceHolderWithoutSpell(String s, String spellName) {
		return s.replace("%spell%", spellName);
	}

	/**
	 * The loaded spell of that name in any letter case, or null.
	 */
	public LoadedSpell getSpellFromName(String name) {
		for (LoadedSpell spell : main.loadedSpells) {
			if (spell.getName().equalsIgnoreCase(name)) {
				return spell;
			}
		}
		return null;
	}

	/**
	 * The spell a wand lore line names, in any letter case: the line must be exactly what binding
	 * writes for that spell from Mage.Chat.MainSpellTitle or Mage.Chat.LoreSpell. Null for an
	 * empty line or when no loaded spell fits.
	 */
	public LoadedSpell getSpellFromLoreLine(String line) {
		if (line == null || line.isEmpty()) {
			return null;
		}
		for (LoadedSpell spell : main.loadedSpells) {
			for (String title : new String[] {"Mage.Chat.MainSpellTitle", "Mage.Chat.LoreSpell"}) {
				if (colorize(fillPlaceHolderWithoutSpell(config.getString(title, ""), spell.getName().toUpperCase())).equalsIgnoreCase(line)) {
					return spell;
				}
			}
		}
		return null;
	}
}
