/*
 * Builds wand items and their shaped crafting recipes from the "Mage.Wands." config section, then
 * answers lookups by name or by held item. loadWands must run before isWand or either getWand,
 * because it creates the wands list they search. Each config entry becomes an ItemStack with a
 * colorized display name and is wrapped in a Wand. loadWandRecipe then registers that wand's
 * recipe with the server. Held items are matched by display name, and isWand also matches
 * material, so wands that share a display name cannot be told apart by getWand(ItemStack).
 */
package me.EvlaLin.mage.Managers.MageWandManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.Wand;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class WandManager {
	public Main main;
	public FileConfiguration config;
	public Economy economy;
	public Utils util;
	
	public ArrayList<Wand> wands;
	
	public Logger log;
	
	public WandManager(Main main) {
		this.main = main;
		this.config = main.config;
		this.economy = Main.economy;
		this.util = main.util;
		
		this.log = main.getLogger();
	}

	public void loadWands() {
		// A new list is made on every call, so a reload keeps only the wands that load this time.
		wands = new ArrayList<Wand>();
		String path = "Mage.Wands.";
		int count = 0;
		// Only the direct children of the section are read, and each key becomes the wand's name.
		for (String key : config.getConfigurationSection(path).getKeys(false)){
			String displayname = config.getString(path + key + ".Name");
			// "Teir" is a comma-separated list that is split into the wand's nodes.
			String node = config.getString(path + key + ".Teir");
			String craftNode = config.getString(path + key + ".WandCraftNode");
			// Any exception here skips only this wand and prints its key, so count covers
			// successful wands alone.
			try {
				String[] nodes = node.split(",");
				String wandstring = config.getString(path + key + ".Wand_Material");
				Material wand = null;
				short dmg = 0;
				// "NAME:data" sets the damage value, so "STICK:3" gives STICK with damage 3, while
				// a bare name keeps damage 0.
				if (wandstring.contains(":")) {
					dmg = Short.parseShort(wandstring.split(":")[1]);
					wand = Material.valueOf(wandstring.split(":")[0]);
				} else {
					wand = Material.valueOf(wandstring);
				}
				if(wand != null){				
					ItemStack i = new ItemStack(wand, 1, dmg);
					ItemMeta im = i.getItemMeta();
					im.setDisplayName(util.colorize(displayname));
					i.setItemMeta(im);
					
					// The wand must exist before its recipe loads, because loadWandRecipe uses
					// w.getWand() as the result.
					Wand w = new Wand(key, craftNode, nodes, i);
					loadWandRecipe(config.getString(path + key + ".Recipe"), w);
					wands.add(w);
					count++;
				}
			} catch (Exception e) {
				System.out.println("Could not find the right material for this wand: " + key);
			}
		}
		log.info("Loaded " + count + " wands!");
	}
	
	/**
	 * Fills a 3x3 grid left to right, row by row, from the comma list, and gives each distinct
	 * material and damage pair the next unused symbol, with AIR as a space.
	 * "IRON_INGOT,AIR,IRON_INGOT,AIR,STICK,AIR,AIR,STICK,AIR" gives rows "! !", " @ ", " @ ", with
	 * '!' as iron and '@' as stick.
	 */
	public void loadWandRecipe(String configRecipe, Wand w) {
		ItemStack iStack = w.getWand();
		String[] materials = configRecipe.split(",");
		String row1="";
		String row2="";
		String row3="";
		ShapedRecipe recipe = new ShapedRecipe(iStack);
		
		HashMap<ItemStack, Character> symMap = new HashMap<ItemStack, Character>();
		char symbols[] = {'!', '@', '#', '$', '%', '^', '&', '*', '('};
		for(String mat : materials){
			short dmg = 0;
			Material material;
			if (mat.contains(":")) {
				dmg = Short.parseShort(mat.split(":")[1]);
				material = Material.getMaterial(mat.split(":")[0]);
			} else {
				material = Material.getMaterial(mat);
			}
			ItemStack item = new ItemStack(material, 1, dmg);
			char symToUse = '!';
			if(!symMap.containsKey(item)){
				for(char c : symbols){
					if (!symMap.values().contains(c)){
						// AIR takes ' ' and leaves c unused, so the next real ingredient still
						// gets c.
						if(item.getType() == Material.AIR){
							symToUse = ' ';
						}else{
							symToUse = c;
						}
						break;
					}
				}
				symMap.put(item, symToUse);
			}else{
				// A repeated item reuses its symbol because ItemStack equality compares type and
				// damage here.
				symToUse = symMap.get(item);
			}
			// Entries after the ninth pass all three checks and are dropped, and fewer than nine
			// leave short rows.
			if(row1.length() < 3){
				row1 += symToUse;
			}else if(row2.length() < 3){
				row2 += symToUse;
			}else if(row3.length() < 3){
				row3 += symToUse;
			}
		}
		for(ItemStack i : symMap.keySet()){
			if(i.getType() == Material.AIR){
				row1 = row1.replaceAll(String.valueOf(symMap.get(i)), " ");
				row2 = row2.replaceAll(String.valueOf(symMap.get(i)), " ");
				row3 = row3.replaceAll(String.valueOf(symMap.get(i)), " ");
			}
		}
		// The shape is set before setIngredient, because Bukkit rejects an ingredient whose symbol
		// is not already in the shape.
		recipe.shape(new String[] { row1, row2, row3 });
		for(ItemStack i : symMap.keySet()){
			if(i.getType() != Material.AIR){
				// The damage is passed as data, so crafting needs that exact variant.
				recipe.setIngredient(symMap.get(i), i.getType(), i.getDurability());	
			}
		}
		w.setRecipe(recipe);
		main.getServer().addRecipe(recipe);
	}
	
	/**
	 * Returns true only for a non-null item that has meta and matches some wand on both display
	 * name and material.
	 */
	public boolean isWand(ItemStack i) {
		if (i != null) {
			for (Wand w : wands) {
				if (i.hasItemMeta()) {
					if (w.getWand().getItemMeta().getDisplayName().equals(i.getItemMeta().getDisplayName())) {
						if (w.getWand().getType() == i.getType()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Matches the config key ignoring case, and returns null when no wand has it.
	 */
	public Wand getWand(String name) {
		for (Wand w : wands) {
			if (w.getName().equalsIgnoreCase(name)) {
				return w;
			}
		}
		return null;
	}
	
	/**
	 * Matches on display name alone and returns the first wand in config order. It reads the
	 * item's meta without checks, so it expects an item that isWand accepted.
	 */
	public Wand getWand(ItemStack i) {
		for (Wand w : wands) {
			if (w.getWand().getItemMeta().getDisplayName().equals(i.getItemMeta().getDisplayName())) {
				return w;
			}
		}
		return null;
	}
}
