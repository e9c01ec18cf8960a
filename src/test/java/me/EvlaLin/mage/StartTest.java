/*
 * Checks the plugin's start under the console host: the spell and wand counts in the log, the
 * written config and effect list, two registered recipes and the economy hook, then that a data
 * value added in config.yml reaches the apprentice wand's recipe after a restart.
 */
package me.EvlaLin.mage;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.Test;

public class StartTest extends HostTest {

	@Test
	public void enablesWithTheShippedSpellsWandsAndHooks() throws Exception {
		assertThat(startOutput, containsString("[MageSpells] Loaded 5 Spells!"));
		assertThat(startOutput, containsString("[MageSpells] Loaded 2 wands!"));
		assertTrue(new File("plugins/MageSpells/config.yml").isFile());
		assertTrue(new File("plugins/MageSpells/EffectList.txt").length() > 0);
		int recipes = 0;
		// The loop's update step advances the iterator, so the body only counts.
		for (Iterator<Recipe> it = host.server.recipeIterator(); it.hasNext(); it.next()) {
			recipes++;
		}
		assertEquals(2, recipes);
		assertNotNull(Main.economy);
		assertNotNull(main.sd);
		restartWithConfig("Recipe: AIR,AIR,GOLD_INGOT,", "Recipe: AIR,GOLD_INGOT:1,GOLD_INGOT,");
		assertTrue(main.wm.getWand("apprentice").getRecipe().getIngredientMap().containsValue(new ItemStack(Material.GOLD_INGOT, 1, (short) 1)));
	}
}
