/*
 * Runs each command as the player Alice on the scripted host and checks the chat, payment and
 * inventory text that comes back. The tests cover the help and info commands, creating and
 * rebinding wands, binding from spell books and reloading. They also cover the refusals for
 * missing rights, wrong tiers, wrong slot types, short money, unknown names and missing arguments.
 * Balances can be traced by subtracting each bind's price from the starting sum.
 */
package me.EvlaLin.mage;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;

import me.EvlaLin.mage.API.WandBindEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

public class CommandsTest extends HostTest {

	/**
	 * Kept apart so a test can join Alice without rights or money and add them only where a bind
	 * needs them.
	 */
	private static final String ALICE = "join Alice", OP = "op Alice", RICH = "money Alice 1000";

	@Test
	public void wandHelpShowsThePages() throws Exception {
		// Without a page number the help starts at page 1 of 4.
		String out = run(ALICE, "/wand help");
		assertThat(out, containsString("Alice sees: =========HELP MENU [1/4]========"));
		assertThat(out, containsString("/addprimary <spellname> <wandname>"));
		assertThat(run("/wand help 2"), containsString("/spawnbook <spellname> -- Spawn in a spell book"));
		assertThat(run("/wand help 4"), containsString("What is Mana"));
	}

	@Test
	public void listGroupsPrimaryAndSecondarySpells() throws Exception {
		// Primary spells, BOLT and SPRAY, are listed before secondary ones, AURA and DIRECT, each
		// with its tier and mana.
		assertThat(run(ALICE, "/list"), containsString("Primary spells:\n"
				+ "Alice sees: - Fireball (BOLT), power level novice, 20.0 mana\n"
				+ "Alice sees: - Meteor (BOLT), power level adept, 40.0 mana\n"
				+ "Alice sees: - Frost (SPRAY), power level novice, 25.0 mana\n"
				+ "Alice sees: Secondary spells:\n"
				+ "Alice sees: - Heal (AURA), power level novice, 30.0 mana\n"
				+ "Alice sees: - Curse (DIRECT), power level novice, 15.0 mana\n"));
	}

	@Test
	public void spellInfoForTheNamedSpellOrTheHeldWandsSpells() throws Exception {
		// Spell names match in any letter case.
		String out = run(ALICE, "/spellinfo FROST");
		assertThat(out, containsString("=========Frost========="));
		assertThat(out, containsString("Type: SPRAY"));
		assertThat(out, containsString("Potion Effects: SLOW,"));
		assertThat(out, containsString("Mob Drops: SKELETON: 5.0%,"));
		// Without an argument, the held wand's lore names both spells, and each gets its own
		// block.
		out = run(OP, RICH, "/addprimary fireball apprentice", "hold 0", "/addsecondary curse", "/spellinfo");
		assertThat(out, containsString("=========Fireball========="));
		assertThat(out, containsString("=========Curse========="));
		assertThat(out, containsString("Item Costs: Redstone x2,"));
	}

	@Test
	public void wandInfoShowsTiersCraftNodeAndRecipe() throws Exception {
		String out = run(ALICE, "/wandinfo archmage");
		assertThat(out, containsString("=========Archmage Staff========="));
		assertThat(out, containsString("Power Levels include: novice, adept,"));
		assertThat(out, containsString("Power level to craft: MageSpells.craft.archmage"));
		// The recipe prints as nine numbered grid slots, empty ones as Nothing, with material
		// names in words.
		assertThat(out, containsString("1: Nothing\nAlice sees: 2: Diamond\nAlice sees: 3: Nether Star\n"
				+ "Alice sees: 4: Nothing\nAlice sees: 5: Blaze Rod\nAlice sees: 6: Diamond\n"
				+ "Alice sees: 7: Blaze Rod\nAlice sees: 8: Nothing\nAlice sees: 9: Nothing\n"));
		assertThat(run(OP, RICH, "/addprimary frost apprentice", "/wandinfo"), containsString("=========Apprentice Wand========="));
	}

	@Test
	public void spawnbookPutsTheSpellsBookInTheInventory() throws Exception {
		// The book is named after the spell in upper case and carries its book lore.
		assertThat(run(ALICE, "/spawnbook heal", "inv"), containsString("slot 0: ENCHANTED_BOOK x1 \"HEAL\" lore [Mends you and your team around you.]"));
	}

	@Test
	public void addPrimaryGivesTheNamedWandOrRebindsTheHeldOne() throws Exception {
		String out = run(ALICE, OP, RICH, "/addprimary fireball apprentice", "inv");
		// Naming a wand creates it and charges Fireball's price of 50.
		assertThat(out, containsString("Alice pays 50.00, balance 950.00"));
		// A new wand's lore holds the primary and an empty secondary.
		assertThat(out, containsString("slot 0: STICK x1 \"Apprentice Wand\" lore [Primary: FIREBALL, ]"));
		// Without a wand name, the held wand is rebound in place.
		out = run("/addsecondary heal", "/addprimary frost", "inv");
		assertThat(out, containsString("slot 0: STICK x1 \"Apprentice Wand\" lore [Primary: FROST, Secondary: HEAL]"));
		// 35 stones fill every slot after the wand's, so the next new wand has no room.
		for (int i = 1; i < 36; i++) {
			run("give stone");
		}
		// A full inventory drops the new wand at the player's feet.
		assertThat(run("/addprimary frost apprentice"), containsString("STICK x1 dropped at 0.0, 64.0, 0.0"));
	}

	@Test
	public void addSecondaryBindsTheHeldWand() throws Exception {
		String out = run(ALICE, OP, RICH, "/addprimary frost archmage", "/addsecondary curse", "inv");
		// Frost at 50 and Curse at 75 take 1000 down to 875.
		assertThat(out, containsString("Alice pays 75.00, balance 875.00"));
		assertThat(out, containsString("slot 0: BLAZE_ROD x1 \"Archmage Staff\" lore [Primary: FROST, Secondary: CURSE]"));
	}

	@Test
	public void bindPutsTheHeldBooksSpellOnTheFirstWandAndUsesUpTheBook() throws Exception {
		String out = run(ALICE, OP, RICH, "/spawnbook meteor", "/addprimary frost archmage", "hold 0", "/bind", "inv");
		// 1000 less 50 for Frost less 200 for Meteor leaves 750.
		assertThat(out, containsString("Alice pays 200.00, balance 750.00"));
		// The book sat in slot 0, so the wand is in slot 1, and Meteor replaces Frost as primary.
		assertThat(out, containsString("slot 1: BLAZE_ROD x1 \"Archmage Staff\" lore [Primary: METEOR, ]"));
		// The book is used up once binding succeeds.
		assertThat(out, not(containsString("ENCHANTED_BOOK")));
		// A secondary spell's book fills the other lore entry.
		assertThat(run("/spawnbook heal", "/bind", "inv"), containsString("lore [Primary: METEOR, Secondary: HEAL]"));
	}

	@Test
	public void reloadReadsTheSpellsAgain() throws Exception {
		String out = run(ALICE, "/wand reload", "/spellinfo curse");
		// Five spells load from the config, and the spells still answer after the reload.
		assertThat(out, containsString("[MageSpells] Loaded 5 Spells!\nAlice sees: Spells Reloaded!"));
		assertThat(out, containsString("=========Curse========="));
	}

	@Test
	public void bindingChecksTierPermissionWandTierSlotTypeAndMoney() throws Exception {
		// Fireball's 50 leaves 10 of the 60; with only the novice right, the book sits in slot 0
		// and the wand in slot 1.
		run(ALICE, "money Alice 60", "perm Alice MageSpells.spell.novice", "/spawnbook meteor", "/addprimary fireball apprentice");
		assertThat(run("hold 1", "/addprimary meteor"), containsString("You need power level adept for Meteor."));
		// Binding from a book runs the same tier check as the command.
		assertThat(run("hold 0", "/bind"), containsString("You need power level adept for Meteor."));
		run("perm Alice MageSpells.spell.adept", "hold 1");
		// The apprentice wand's tiers do not include adept.
		assertThat(run("/addprimary meteor"), containsString("This wand cannot hold a spell of that power level."));
		// Each slot takes only its own kinds: AURA and DIRECT are secondary, BOLT and SPRAY
		// primary.
		assertThat(run("/addprimary heal"), containsString("Heal is a AURA spell, not a primary spell."));
		assertThat(run("/addsecondary frost"), containsString("Frost is a SPRAY spell, not a secondary spell."));
		String out = run("/addsecondary curse", "inv");
		// The 10 left is short of Curse's 75, so nothing changes: the balance, the lore and the
		// book all stay.
		assertThat(out, containsString("You need $75 to bind Curse."));
		assertThat(out, containsString("balance 10.0"));
		assertThat(out, containsString("lore [Primary: FIREBALL, ]"));
		assertThat(out, containsString("ENCHANTED_BOOK"));
	}

	@Test
	public void aCancelledWandBindEventKeepsWandBookAndMoney() throws Exception {
		// Cancels every bind for the rest of this test.
		host.server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onBind(WandBindEvent e) {
				e.setCancelled(true);
			}
		}, main);
		String out = run(ALICE, OP, RICH, "/spawnbook curse", "/addprimary frost apprentice", "hold 0", "/bind", "inv");
		// Only Frost's 50 was paid; the cancelled bind took nothing.
		assertThat(out, containsString("balance 950.0"));
		assertThat(out, containsString("slot 0: ENCHANTED_BOOK"));
		assertThat(out, containsString("lore [Primary: FROST, ]"));
	}

	@Test
	public void missingArgumentsUnknownNamesAndNoWandGiveTheirMessages() throws Exception {
		// A false return from onCommand makes the server print each command's usage.
		assertThat(run(ALICE, "/wand"), containsString("Alice sees: /wand help [page] | /wand reload"));
		assertThat(run("/spawnbook"), containsString("Alice sees: /spawnbook <spell>"));
		assertThat(run("/addprimary"), containsString("Alice sees: /addprimary <spell> [wand]"));
		assertThat(run("/addsecondary"), containsString("Alice sees: /addsecondary <spell>"));
		// With nothing held, bindBook finds no book and returns false.
		assertThat(run("/bind"), containsString("Alice sees: /bind (while holding a spell book)"));
		assertThat(run("/spellinfo fire"), containsString("That spell does not exist."));
		assertThat(run("/spawnbook fire"), containsString("That spell does not exist."));
		assertThat(run("/wandinfo broom"), containsString("That wand does not exist."));
		assertThat(run("/addprimary fireball broom"), containsString("That wand does not exist."));
		assertThat(run("/wandinfo"), containsString("You need to hold a wand."));
		assertThat(run("/addsecondary heal"), containsString("You need to hold a wand."));
		// A held book with no wand in the inventory gets the no-wand message.
		assertThat(run("/spawnbook heal", "/bind"), containsString("You need to hold a wand."));
		run(OP, RICH, "/addprimary frost apprentice", "hold 1");
		// Names must match in full, so fire does not find Fireball.
		assertThat(run("/addprimary fire"), containsString("That spell does not exist."));
	}
}
