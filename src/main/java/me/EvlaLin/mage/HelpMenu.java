/*
 * Sends chat help and info screens to a player: a fixed four-page command and concept guide, a
 * wand's power levels and crafting grid, a spell's stats and extra costs, and a list of loaded
 * spells split into primary and secondary groups. Wand and spell screens read getters on the
 * passed objects, and item names come from ItemNames.lookup. The spell list and spell info run
 * config text and spell fields through the shared Utils for colour and placeholders.
 */
package me.EvlaLin.mage;

import me.EvlaLin.mage.Enum.SpellType;
import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.Wand;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class HelpMenu {

	/**
	 * Kept for its config and loadedSpells, which listSpells reads on each call.
	 */
	private Main main;
	private Utils util;

	public HelpMenu(Main main) {
		this.main = main;
		// Utils is read from main once, here, so main.util must already be set when this
		// constructor runs; a later change to main.util is not seen.
		this.util = main.util;
	}

	public void displayHelpMenu(Player player, int page) {

		// Only pages 1 to 4 send anything; any other number, such as 0 or 5, sends no message at
		// all.
		switch (page) {
		case 1:
			player.sendMessage(ChatColor.GREEN + "========="
					+ ChatColor.BLUE + "HELP MENU [1/4]" + ChatColor.GREEN
					+ "========");
			player.sendMessage(ChatColor.BLUE + "/wand help # -- "
					+ ChatColor.GREEN + "Used to display the help menu.");
			player.sendMessage(ChatColor.BLUE + "/spellinfo <nameofspell> -- "
					+ ChatColor.GREEN
					+ "Used to display info about the spells you are holding, or specified.");
			player.sendMessage(ChatColor.BLUE + "/wandinfo <nameofwand> -- "
					+ ChatColor.GREEN
					+ "Used to display info about the wand you are holding, or specified.");
			player.sendMessage(ChatColor.BLUE + "/list -- " + ChatColor.GREEN
					+ "Displays every spell, and the required power level to use the spell.");
			player.sendMessage(ChatColor.BLUE + "/bind -- " + ChatColor.GREEN
					+ "Use while holding a spellbook. Bind spell book to wand.");
			player.sendMessage(ChatColor.BLUE
					+ "/addprimary <spellname> <wandname> -- "
					+ ChatColor.GREEN
					+ "Add a primary spell to a wand. Use while holding wand or specifiy wand in <wandname>.");
			break;
		case 2:
			player.sendMessage(ChatColor.GREEN + "========="
					+ ChatColor.BLUE + "HELP MENU [2/4]" + ChatColor.GREEN
					+ "========");
			player.sendMessage(ChatColor.BLUE
					+ "/addsecondary <spellname> -- " + ChatColor.GREEN
					+ "Add a secondary spell to the wand you are holding.");
			player.sendMessage(ChatColor.BLUE
					+ "/spawnbook <spellname> -- " + ChatColor.GREEN
					+ "Spawn in a spell book for specified spell.");
			player.sendMessage(ChatColor.BLUE + "Extra Info on other pages.");
			break;
		case 3:
			player.sendMessage(ChatColor.GREEN + "========="
					+ ChatColor.BLUE + "HELP MENU [3/4]" + ChatColor.GREEN
					+ "========");
			player.sendMessage(ChatColor.BLUE + "Power Levels: "
					+ ChatColor.GREEN
					+ "Each wand and spell requires you to have a specific power level to craft and use.");
			player.sendMessage(ChatColor.BLUE + "Binding: "
					+ ChatColor.GREEN
					+ "Whenever you want to add a spell to a wand, use the binding menu. Be sure they are compatible!");
			player.sendMessage(ChatColor.BLUE + "Types of spells: " + ChatColor.GREEN + "Bolt, Spray, Aura, Direct");
			player.sendMessage(ChatColor.BLUE + "Bolt Spells: " + ChatColor.GREEN + "These spells shoot out in a straight direction and explode when hitting a target.");
			player.sendMessage(ChatColor.BLUE + "Spray Spells: " + ChatColor.GREEN + "These spells shoot out in a straight direction, and damage entities while flying. They do not stop on targets.");
			break;
		case 4:
			player.sendMessage(ChatColor.GREEN + "========="
					+ ChatColor.BLUE + "HELP MENU [4/4]" + ChatColor.GREEN
					+ "========");
			player.sendMessage(ChatColor.BLUE + "Arua Spells: " + ChatColor.GREEN + "Creates a zone around you and applies the affect to anyone in the zone.");
			player.sendMessage(ChatColor.BLUE + "Direct Spells: " + ChatColor.GREEN + "These require you to right click an entity to perform spell");
			player.sendMessage(ChatColor.BLUE + "What is Mana: "
					+ ChatColor.GREEN
					+ "In order to perform a spell, you need the required amount of mana!");
			player.sendMessage(ChatColor.BLUE + "What are Item Costs: "
					+ ChatColor.GREEN
					+ "Some spells require you to have specific items in your inventory to cast!");
			player.sendMessage(ChatColor.BLUE + "What is a Wand: "
					+ ChatColor.GREEN
					+ "These are needed to cast any spells.");
			break;
		}
	}
	
	/**
	 * Prints the wand's display name as a header, its power-level nodes on one line and its craft
	 * node, then a 3x3 slot key followed by one numbered line per recipe cell that maps to an
	 * ingredient entry.
	 */
	public void wandInfo(Player player, Wand w) {
		player.sendMessage(ChatColor.GREEN + "========="
				+ w.getWand().getItemMeta()
						.getDisplayName() + ChatColor.GREEN + "=========");
		StringBuilder sb = new StringBuilder();
		sb.append(ChatColor.BLUE + "This wand's Power Levels include: "
				+ ChatColor.GREEN);
		// Every node is followed by ", ", so the joined line ends with a trailing comma; with no
		// nodes only the label is sent.
		for (String s : w.getNodes()) {
			sb.append(s + ", ");
		}
		player.sendMessage(sb.toString());
		sb.delete(0, sb.length() - 1);
		player.sendMessage(ChatColor.BLUE + "Power level to craft: "
				+ ChatColor.GREEN + w.getCraftNode());
		player.sendMessage(ChatColor.BLUE + "Crafting Recipe:");
		player.sendMessage(ChatColor.BLUE + "[1][2][3]");
		player.sendMessage(ChatColor.BLUE + "[4][5][6]");
		player.sendMessage(ChatColor.BLUE + "[7][8][9]");
		// Slot number shown to the player; it goes up only when a line is printed, so it counts
		// printed cells, not grid positions.
		int count = 1;
		// Each shape row is read at positions 0 to 2, so every row must hold at least three
		// characters or charAt throws.
		for (String s : w.getRecipe().getShape()) {
			for (int i = 0; i < 3; i++) {
				for (Character c : w.getRecipe().getIngredientMap().keySet()) {
					// The key set is scanned for the cell's character; since map keys are unique,
					// at most one line is printed per cell, and a character with no entry prints
					// nothing.
					if (c.equals(s.charAt(i))) {
						ItemStack is = w.getRecipe().getIngredientMap().get(c);
						// A key mapped to null is shown as "Nothing". Example: row "A B" with A
						// mapped to an item and space mapped to null prints "1: <item>", "2:
						// Nothing", "3: <B item>".
						if (is != null) {
							player.sendMessage(ChatColor.BLUE + ""
									+ count
									+ ": "
									+ ChatColor.GREEN
									+ ItemNames.lookup(is));
							count++;
						} else {
							player.sendMessage(ChatColor.BLUE + "" + count
									+ ": " + ChatColor.GREEN + "Nothing");
							count++;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sends a fixed block of spell stats, then up to three optional lines for item costs, potion
	 * effects and mob drops, each sent only when its collection is non-empty.
	 */
	public void spellInfo(Player player, LoadedSpell spell) {
			player.sendMessage(ChatColor.GREEN + "========="
					+ util.colorize(spell.getBookTitle())
					+ ChatColor.GREEN + "=========");
			player.sendMessage(ChatColor.BLUE + "Description: "
					+ ChatColor.GREEN
					+ util.colorize(spell.getBookLore()));
			player.sendMessage(ChatColor.BLUE + "Required Power Level: "
					+ ChatColor.GREEN + spell.getTier());
			player.sendMessage(ChatColor.BLUE + "Type: "
					+ ChatColor.GREEN + spell.getSpellType());
			player.sendMessage(ChatColor.BLUE + "Mana Cost: "
					+ ChatColor.GREEN + spell.getCost());
			player.sendMessage(ChatColor.BLUE + "Cooldown: "
					+ ChatColor.GREEN + spell.getCooldown());
			player.sendMessage(ChatColor.BLUE + "Damage Output: "
					+ ChatColor.GREEN + spell.getDamage());
			player.sendMessage(ChatColor.BLUE + "Radius: "
					+ ChatColor.GREEN + spell.getRadius());
			player.sendMessage(ChatColor.BLUE
					+ "Affect Enemy: " + ChatColor.GREEN 
					+ spell.getAffectEnemy());
			player.sendMessage(ChatColor.BLUE + "Affect Mobs: "
					+ ChatColor.GREEN + spell.getAffectMobs());
			player.sendMessage(ChatColor.BLUE + "Affect Self: "
					+ ChatColor.GREEN + spell.getAffectSelf());
			player.sendMessage(ChatColor.BLUE + "Affect Teammates: "
					+ ChatColor.GREEN + spell.getAffectTeammates());
			// One builder is shared by the three optional sections; clearing it after each send
			// keeps one section's text out of the next.
			StringBuilder sb = new StringBuilder();
			// Item costs map an item to the amount needed, shown as "name xN"; order follows the
			// map's key iteration.
			if (!spell.getItemCost().isEmpty()) {
				sb.append(ChatColor.BLUE + "Item Costs: ");
				for (ItemStack is : spell.getItemCost().keySet()) {
					sb.append(ChatColor.GREEN
							+ ItemNames.lookup(is)
							+ " x" + spell.getItemCost().get(is)
							+ ", ");
				}
				player.sendMessage(sb.toString());
				sb.delete(0, sb.length());
			}
			if (!spell.getPotion().isEmpty()) {
				sb.append(ChatColor.BLUE + "Potion Effects: ");
				for (PotionEffect pe : spell.getPotion()) {
					sb.append(ChatColor.GREEN + ""
							+ pe.getType().getName() + ", ");
				}
				player.sendMessage(sb.toString());
				sb.delete(0, sb.length());
			}
			if (!spell.getMobs().isEmpty()) {
				sb.append(ChatColor.BLUE + "Mob Drops: ");
				for (EntityType en : spell.getMobs().keySet()) {
					// Mob drop values are shown with a percent sign after the entity type, such as
					// "ZOMBIE: 10%".
					sb.append(ChatColor.GREEN + ""
							+ en + ": " + spell.getMobs().get(en) + "%, ");
				}
				player.sendMessage(sb.toString());
				sb.delete(0, sb.length());
			}
		
	}
	
	/**
	 * Walks the loaded spells twice, under two config headers: BOLT and SPRAY spells go under the
	 * primary header and DIRECT and AURA under the secondary one, each line built from a config
	 * template filled with the spell's fields.
	 */
	public void listSpells(Player player) {
		player.sendMessage(util.colorize(main.config.getString("Mage.Chat.ListPrimary")));
		for (LoadedSpell spell : main.loadedSpells) {
			// A spell of a type outside these four would appear in neither group.
			if (spell.getSpellType() == SpellType.BOLT || spell.getSpellType() == SpellType.SPRAY) {
				player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(main.config.getString("Mage.Chat.PrimarySpells"), spell)));
			}
		}
		player.sendMessage(util.colorize(main.config.getString("Mage.Chat.ListSecondary")));
		for (LoadedSpell spell : main.loadedSpells) {
			// The second pass runs even when the first printed nothing, so both headers are always
			// sent, even with no loaded spells.
			if (spell.getSpellType() == SpellType.DIRECT || spell.getSpellType() == SpellType.AURA) {
				player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(main.config.getString("Mage.Chat.SecondarySpells"), spell)));
			}
		}
	}
}
