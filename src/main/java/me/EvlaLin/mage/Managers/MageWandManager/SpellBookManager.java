/*
 * Builds an enchanted book item that displays a loaded spell, filling the spell's book title and
 * lore with its placeholders and applying color codes.
 */
package me.EvlaLin.mage.Managers.MageWandManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.Wand;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpellBookManager
{

    public Main main;
    public FileConfiguration config;
    public Economy economy;
    public Utils util;
    public ArrayList<Wand> wands;
    public Logger log;

	public SpellBookManager(Main main) {
		this.main = main;
		this.config = main.config;
		this.economy = Main.economy;
		this.util = main.util;
		this.log = main.getLogger();
	}
	
    /**
     * Returns a single book whose display name is the filled, colorized title, upper-cased last,
     * and whose lore is one line built from the spell's book lore.
     */
    public ItemStack createSpellBook(LoadedSpell spell) {
        ItemStack i = new ItemStack(Material.ENCHANTED_BOOK, 1);
        ItemMeta im = i.getItemMeta();
        im.setDisplayName(util.colorize(util.fillPlaceHolderWithSpell(spell.getBookTitle(), spell)).toUpperCase());
        String[] lore = {util.colorize(util.fillPlaceHolderWithSpell(spell.getBookLore(), spell))};
        im.setLore(Arrays.asList(lore));
        i.setItemMeta(im);
        return i;
    }
	
}
