package me.EvlaLin.mage.Managers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.Objects.Wand;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class WandManager 
{
	public Main main;
	public FileConfiguration config;
	public Economy economy;
	public Utils util;
	/**
	 * Filled only by loadWands; each call replaces the whole list.
	 */
	public ArrayList<Wand> wands;
	public Logger log;
	
	public WandManager(Main main)
	{
		this.main = main;
		this.config = main.config;
		this.economy = Main.economy;
		this.util = main.util;
		this.log = main.getLogger();
	}
	
	

	public void loadWands() 
	{
		wands = new ArrayList<Wand>();
		String path = "Mage.Wands.";
		int count = 0;
		// Each direct child key of the section becomes one wand, and that key is also its name for
		// getWand(String).
		for (String key : config.getConfigurationSection(path).getKeys(false)) {
			
			String displayname = config.getString(path + key + ".Name");
			
			String node = config.getString(path + key + ".Teir");
			
			// The comma-separated tier list names the spell tiers this wand may bind; each binding
			// method compares it case-insensitively with the spell's tier.
			String[] nodes = node.split(",");
			
			String craftNode = config.getString(path + key + ".WandCraftNode");
			
			try {
				String wandstring = config.getString(path + key + ".Wand_Material");
				short dmg = 0;
				Material wand;
				// A value such as "STICK:2" gives the material name before the colon and a damage
				// value of 2 after it; without a colon the damage stays 0.
				if (wandstring.contains(":"))
				{
					dmg = Short.parseShort(wandstring.split(":")[1]);
					// Material.valueOf throws on an unknown name, so such an entry lands in the
					// catch below and the wand is not added.
					wand = Material.valueOf(wandstring.split(":")[0]);
				}
				else
					wand = Material.valueOf(wandstring);
				
				if (wand != null)
				{
					ItemStack i = new ItemStack(wand, 1, dmg);
				ItemMeta im = i.getItemMeta();
				im.setDisplayName(util.colorize(displayname));
				i.setItemMeta(im);
				Wand w = new Wand(key, craftNode, nodes, i);
				wands.add(w);
				// The recipe is built from the stack just created, so the crafted result carries
				// the wand's display name.
				loadWandRecipe(config.getString(path + key + ".Recipe"), w);
				count++;
				}
			} catch (Exception e)
			{
				// This catches a bad material or damage value, and also any failure while loading
				// the recipe; the key is reported and the loop moves on to the next wand.
				System.out.println("Could not find the right material for this wand: " + key);
			}
			
		}
		log.info("Loaded " + count + " wands!");
	}

	/**
	 * Reads up to nine comma-separated entries, left to right, into three rows of three. Each
	 * distinct stack (material plus damage) gets the next unused symbol, and AIR gets a space. For
	 * example, "AIR,DIAMOND,AIR,AIR,STICK,AIR,AIR,STICK,AIR" gives AIR ' ', DIAMOND '!' and STICK
	 * '@', which makes the rows " ! ", " @ ", " @ ".
	 */
	public void loadWandRecipe(String configRecipe, Wand w) {
		ItemStack iStack = w.getWand();
		String[] materials = configRecipe.split(",");
		String row1 = "", row2 = "", row3 = "";
		ShapedRecipe recipe = new ShapedRecipe(iStack);
		HashMap<ItemStack, Character> symMap = new HashMap<ItemStack, Character>();
		char symbols[] = { '!', '@', '#', '$', '%', '^', '&', '*', '(' };
		for (String mat : materials)
		{
			short dmg = 0;
			Material material;
			if (mat.contains(":"))
			{
				dmg = Short.parseShort(mat.split(":")[1]);
				material = Material.getMaterial(mat.split(":")[0]);
			}
			else
				material = Material.getMaterial(mat);
			
			ItemStack item = new ItemStack(material, 1, dmg);
			// Stays '!' only if every symbol is already taken, which cannot happen within nine
			// entries.
			char symToUse = '!';
			if (!symMap.containsKey(item)) {
				for (char c : symbols) {
					if (!symMap.values().contains(c)) {
						if (item.getType() == Material.AIR)
							symToUse = ' ';
						else
							symToUse = c;
						break;
					}
				}
				symMap.put(item, symToUse);
			} else {
				symToUse = symMap.get(item);
			}

			// Entries beyond the ninth are ignored, and with fewer than nine entries the rows stay
			// shorter than three characters.
			if (row1.length() < 3)
				row1 += symToUse;
			else if (row2.length() < 3)
				row2 += symToUse;
			else if (row3.length() < 3)
				row3 += symToUse;
		}

		// Forces whatever symbol AIR holds to a blank cell so that no ingredient is needed there.
		for (ItemStack i : symMap.keySet()) {
			if (i.getType() == Material.AIR) {
				row1 = row1.replaceAll(String.valueOf((symMap.get(i))), " ");
				row2 = row2.replaceAll(String.valueOf(symMap.get(i)), " ");
				row3 = row3.replaceAll(String.valueOf(symMap.get(i)), " ");
			}
		}
		recipe.shape(new String[] { row1, row2, row3 });
		// Only the material type is passed as the ingredient, so two entries that differ only in
		// damage get separate symbols but the same ingredient type.
		for (ItemStack i : symMap.keySet())
			if (i.getType() != Material.AIR)
				recipe.setIngredient(symMap.get(i), i.getType());

		w.setRecipe(recipe);
		main.getServer().addRecipe(recipe);
	}

	/**
	 * A stack counts as a wand only if it has item meta and both its display name and its material
	 * match some loaded wand.
	 */
	public boolean isWand(ItemStack i) {
		if (i != null) {
			for (Wand w : wands) {
				if (i.hasItemMeta() && w.getWand().getItemMeta().getDisplayName().equals(i.getItemMeta().getDisplayName()) && (w.getWand().getType() == i.getType())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches the config key case-insensitively and returns null when no wand has that key.
	 */
	public Wand getWand(String name) {
		for (Wand w : wands)
			if (w.getName().equalsIgnoreCase(name))
				return w;
		return null;
	}

	/**
	 * Matches on display name alone with no material check, returns the first hit, and expects the
	 * stack to have meta.
	 */
	public Wand getWand(ItemStack i) {
		for (Wand w : wands)
			if (w.getWand().getItemMeta().getDisplayName().equals(i.getItemMeta().getDisplayName()))
				return w;
		return null;
	}

	@SuppressWarnings("deprecation")
	public void addPrimary(Player player, String name) {
		boolean found = false;
		if (player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) {
			player.sendMessage(util.colorize(config.getString("Mage.Chat.NeedWand")));
		} else {

			if (isWand(player.getItemInHand())) {
				ItemMeta meta = player.getItemInHand().getItemMeta();
				// The loop does not stop at the first match, so every spell whose name matches is
				// processed and may be charged.
				for (Spell spell : main.allSpells) {
					if (spell.getName().equalsIgnoreCase(name.toLowerCase())) {
						found = true;
						if (player.hasPermission("MageSpells.spell." + spell.getTier())) {
							Wand w = getWand(player.getItemInHand());
							boolean hasNode = false;
							for (String str : w.getNodes())
								if (spell.getTier().equalsIgnoreCase(str))
									hasNode = true;

							if (hasNode) {
								if (spell.getType().equalsIgnoreCase("bolt") || spell.getType().equalsIgnoreCase("spray")) {
									if (economy.has(player, spell.getMoneyCost())) {
										economy.withdrawPlayer(player, spell.getMoneyCost());
										if (meta.hasLore() && meta.getLore().size() >= 2) {
											String[] s = { util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle"), name.toUpperCase())),
													meta.getLore().get(1) };
											meta.setLore(Arrays.asList(s));
											player.getItemInHand().setItemMeta(meta);
										}

										else {
											String[] s = { util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle", ""), name.toUpperCase())) };
											meta.setLore(Arrays.asList(s));
											player.getItemInHand().setItemMeta(meta);
										}
									} else
										player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));

								} else {
									player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.WrongTypeForPrimary"), spell)));
								}
							} else {
								player.sendMessage(util.colorize(config.getString("Mage.Chat.DenyBinding")));
							}
						} else
							player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
					}

				}
				// Sent only when no spell name matched, not when a later check failed.
				if (!found)
					player.sendMessage(util.colorize(config.getString("Mage.Chat.NoSpellExists")));
			} else
				player.sendMessage(util.colorize(config.getString("Mage.Chat.NeedWand")));
		}
	}
	
	@SuppressWarnings("deprecation")
	public void addPrimaryWithoutWand(Player player, String name, String wandName)
	{
		boolean found = false;
		Wand w = getWand(wandName);
		
		if (w != null)
		{
		ItemStack stick = w.getWand();
		ItemMeta meta = stick.getItemMeta();
		
		for (Spell spell : main.allSpells) {
			if (spell.getName().equalsIgnoreCase(name.toLowerCase())) {
				found = true;
				if (player.hasPermission("MageSpells.spell." + spell.getTier())) {
					boolean hasNode = false;
					for (String str : w.getNodes())
						if (spell.getTier().equalsIgnoreCase(str))
							hasNode = true;
		
									if (hasNode) {
										if (spell.getType().equalsIgnoreCase("bolt") || spell.getType().equalsIgnoreCase("spray")) {
											if (economy.has(player, spell.getMoneyCost())) {
												economy.withdrawPlayer(player, spell.getMoneyCost());
												
												// The empty second line leaves room for a secondary
												// spell at lore index 1.
												String[] s = { util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle"), name.toUpperCase())),
														""};
												meta.setLore(Arrays.asList(s));
												stick.setItemMeta(meta);
												// What the full inventory can't hold is dropped at
												// the player's feet, so the paid wand is not lost.
												for (ItemStack left : player.getInventory().addItem(stick).values())
													player.getWorld().dropItem(player.getLocation(), left);
												}
											 else
												player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));
		
										} else {
											player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.WrongTypeForPrimary"), spell)));
										}
									} else {
										player.sendMessage(util.colorize(config.getString("Mage.Chat.DenyBinding")));
									}
								} else
									player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
							}

						}
						if (!found)
							player.sendMessage(util.colorize(config.getString("Mage.Chat.NoSpellExists")));
					}
				else
					player.sendMessage(util.colorize(config.getString("Mage.Chat.NoWandExists")));
			}
	

	public ItemStack createSpellBook(Spell spell) {
		// Produces a one-line-lore enchanted book whose name is uppercased after colorizing and
		// placeholder filling.
		ItemStack i = new ItemStack(Material.ENCHANTED_BOOK, 1);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(util.colorize(util.fillPlaceHolderWithSpell(spell.getBookTitle(), spell)).toUpperCase());
		String[] lore = { util.colorize(util.fillPlaceHolderWithSpell(spell.getBookLore(), spell)) };
		im.setLore(Arrays.asList(lore));
		i.setItemMeta(im);
		return i;
	}

	/**
	 * Works on a clone, so the passed item is left unchanged. It returns the clone with updated
	 * lore, or null when the permission or tier check fails.
	 */
	public ItemStack bind(Wand wand, ItemStack wanditem, Spell spell, Player p) {
		ItemStack w = wanditem.clone();
		ItemMeta meta = w.getItemMeta();
		if (p.hasPermission("MageSpells.spell." + spell.getTier())) {
			boolean hasNode = false;
			for (String str : wand.getNodes())
				if (spell.getTier().equalsIgnoreCase(str))
					hasNode = true;
			if (hasNode) {

				// When the player cannot pay, the message is sent and the clone is still returned,
				// with its meta unchanged.
				if (economy.has(p, spell.getMoneyCost())) {
					economy.withdrawPlayer(p, spell.getMoneyCost());
					if (spell.getType().equalsIgnoreCase("bolt") || spell.getType().equalsIgnoreCase("spray")) {

						if (meta.hasLore() && meta.getLore().size() >= 2) {
							String[] s = { util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle"), spell.getName().toUpperCase())),
									meta.getLore().get(1) };

							meta.setLore(Arrays.asList(s));
						} else {
							String[] s = { util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle", ""), spell.getName().toUpperCase())) };
							meta.setLore(Arrays.asList(s));
						}
					} else if ((spell.getType().equalsIgnoreCase("aura")) || (spell.getType().equalsIgnoreCase("direct"))) {
						if (meta.hasLore()) {

							String[] s = { meta.getLore().get(0),
									util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), spell.getName().toUpperCase())) };
							meta.setLore(Arrays.asList(s));
						} else {
							String[] s = { "", util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), spell.getName().toUpperCase())) };
							meta.setLore(Arrays.asList(s));
						}

					}

				} else
					p.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));

				// The clone gets the meta even when no type branch matched.
				w.setItemMeta(meta);
				return w;
			} else
				p.sendMessage(util.colorize(config.getString("Mage.Chat.DenyBinding")));
			return null;

		} else
			p.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
		return null;
	}

	@SuppressWarnings("deprecation")
	public void addSecondary(Player player, String name) {
		boolean found = false;
		if (player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) {
			player.sendMessage(util.colorize(config.getString("Mage.Chat.NeedWand")));
		} else {
			if (isWand(player.getItemInHand())) {
				ItemMeta meta = player.getItemInHand().getItemMeta();

				for (Spell spell : main.allSpells) {
					if (spell.getName().equalsIgnoreCase(name.toLowerCase())) {
						found = true;
						if (player.hasPermission("MageSpells.spell." + spell.getTier())) {
							Wand w = getWand(player.getItemInHand());
							boolean hasNode = false;
							for (String str : w.getNodes())
								if (spell.getTier().equalsIgnoreCase(str))
									hasNode = true;
							if (hasNode) {
								if (spell.getType().equalsIgnoreCase("aura") || spell.getType().equalsIgnoreCase("direct")) {
									if (economy.has(player, spell.getMoneyCost())) {
										economy.withdrawPlayer(player, spell.getMoneyCost());
										if (meta.hasLore()) {
											String[] s = { meta.getLore().get(0),
													util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), name.toUpperCase())) };
											meta.setLore(Arrays.asList(s));
											player.getItemInHand().setItemMeta(meta);
										}

										else {
											String[] s = { "", util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), name.toUpperCase())) };
											meta.setLore(Arrays.asList(s));
											player.getItemInHand().setItemMeta(meta);
										}
									} else {
										player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));
									}
								} else {
									player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.WrongTypeForSecondary"), spell)));
								}
							} else {
								player.sendMessage(util.colorize(config.getString("Mage.Chat.DenyBinding")));
							}
						} else
							player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
					}
				}
			} else {
				player.sendMessage(util.colorize(config.getString("Mage.Chat.NeedWand")));
				// Set here so the "no spell exists" message below is not sent after the "need
				// wand" message.
				found = true;
			}
			if (!found)
				player.sendMessage(util.colorize(config.getString("Mage.Chat.NoSpellExists")));
		}
	}
}
