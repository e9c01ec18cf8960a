/*
 * Each test drives the plugin through scripted host lines with run: player actions, commands and
 * clock steps such as 'tick 20'. It then checks the text run returns for sounds, particles,
 * damage, potion effects and chat. 'as Bob' switches which player acts. Players start with 20
 * health and 100 mana, so the damage and mana asserts can be checked by simple arithmetic.
 */
package me.EvlaLin.mage;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import me.EvlaLin.mage.API.PreSpellCastEvent;
import me.EvlaLin.mage.API.SpellCastEvent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

/**
 * Alice, an op (so on every team, the last of them counting), casts; Bob, on no team, is her
 * enemy unless he is given the team blue.
 */
public class CastTest extends HostTest {

	/**
	 * Run before the lines given to each alice(...) call, so every test that uses it has Alice
	 * joined as an op with 1000 to spend on bindings.
	 */
	private static final String[] ALICE = {"op Alice", "money Alice 1000", "join Alice"};
	/**
	 * Enough clock ticks between two casts for the spells used here to come off cooldown.
	 */
	private static final String WAIT_FOR_COOLDOWN = "tick 120";

	/**
	 * Returns only the output of the given lines, so asserts never see the setup text.
	 */
	private String alice(String... lines) throws Exception {
		run(ALICE);
		return run(lines);
	}

	/**
	 * Reads mana straight from the manager rather than from the action bar text.
	 */
	private double mana(String name) {
		return main.atm.getMana(host.server.getPlayer(name));
	}

	@Test
	public void boltHitsTheFirstPlayerOrMobInItsPath() throws Exception {
		// Bob stands 10 blocks ahead of Alice and the zombie 6 blocks past him, so Bob is first in
		// the bolt's path.
		run("join Bob", "move 0 64 10", "mob zombie 0 64 16");
		String out = alice("/addprimary fireball apprentice", "hold 0", "left", "tick 8");
		assertThat(out, containsString("sound GHAST_FIREBALL at 0.0, 65.6, 2.0"));
		assertThat(out, containsString("particle FLAME x10 at 0.0, 65.6, 8.0 seen by Bob, Alice"));
		// 6.0 off 20 health leaves 14.0; the zero-power explosion sits at Bob's z 10, where the
		// bolt stopped.
		assertThat(out, containsString("Bob takes 6.0 damage, health 14.0\nexplosion of power 0.0 at 0.0, 65.6, 10.0"));
		assertThat(out, not(containsString("zombie1 takes")));
		// Alice now stands at z 12, past Bob, so the zombie 4 blocks ahead is first in line, and 4
		// ticks cover the shorter flight.
		out = run("move 0 64 12", WAIT_FOR_COOLDOWN, "left", "tick 4");
		assertThat(out, containsString("zombie1 takes 6.0 damage, health 14.0"));
	}

	@Test
	public void boltWithARadiusHitsTheAreaAroundTheCasterWhereItLands() throws Exception {
		run("mob zombie 2 64 2", "mob cow 20 64 0");
		// Meteor is adept tier, hence the extra permission; facing 45 degrees down lands it close
		// to Alice, where the zombie 2 blocks away is inside the radius and the cow 20 blocks away
		// is not.
		String out = alice("perm Alice MageSpells.spell.adept", "/addprimary meteor archmage", "give blaze_powder", "face 0 45", "left", "tick 5");
		assertThat(out, containsString("zombie1 takes 8.0 damage"));
		assertThat(out, not(containsString("cow2 takes")));
		// The blaze powder was the cast's item cost and is gone afterwards.
		assertThat(run("inv"), not(containsString("BLAZE_POWDER")));
	}

	@Test
	public void spellsOfTwoCastersThatMeetExplode() throws Exception {
		// Bob stands 20 blocks ahead facing back at Alice, so the two fireballs meet halfway at z
		// 10.
		run("op Bob", "money Bob 100", "join Bob", "move 0 64 20", "face 180 0", "/addprimary fireball apprentice");
		String out = alice("/addprimary fireball apprentice", "left", "as Bob", "left", "tick 6");
		// Colliding spells make a power 2.0 explosion, hurt no one, and both leave activeSpells.
		assertThat(out, containsString("explosion of power 2.0 at 0.0, 65.6, 10.0"));
		assertThat(out, not(containsString("takes")));
		assertEquals(0, main.activeSpells.size());
		// Moving Bob to another world checks that spells in different worlds neither collide nor
		// throw while they are compared.
		host.server.getPlayer("Bob").teleport(new Location(new World("nether"), 0, 64, 20, 180, 0));
		out = run(WAIT_FOR_COOLDOWN, "as Alice", "left", "as Bob", "left", "tick 6");
		assertThat(out, not(containsString("exception")));
		assertThat(out, not(containsString("explosion of power 2.0")));
	}

	@Test
	public void sprayHitsPlayersAndMobsAlongItsPathOnce() throws Exception {
		// a radius larger than the two-block step keeps each of them in range for several steps
		restartWithConfig("Radius: 2\n      Distance: 16", "Radius: 4\n      Distance: 16");
		run("join Bob", "move 0 64 8", "mob zombie 1 64 10", "join Carol");
		host.server.getPlayer("Carol").teleport(new Location(new World("nether"), 0, 64, 8));
		String out = alice("/addprimary frost apprentice", "left", "tick 10");
		assertThat(out, containsString("Bob gets SLOW (amplifier 1) for 60 ticks"));
		// Counting the occurrences shows Bob is damaged exactly once, although he stays in range
		// for several steps.
		assertEquals(1, out.split("Bob takes 2.0 damage").length - 1);
		assertThat(out, containsString("zombie1 gets SLOW (amplifier 1) for 60 ticks\nzombie1 takes 2.0 damage, health 18.0"));
		assertEquals(1, out.split("zombie1 takes").length - 1);
		// The spray's sound plays where it ends, at its 16-block distance.
		assertThat(out, containsString("sound FIZZ at 0.0, 65.6, 16.0"));
	}

	@Test
	public void auraWorksAroundTheCasterOnceASecondForItsTimerAndOnlyOnce() throws Exception {
		// Bob is on blue, which counts as Alice's team, and stands 3 blocks away; Carol is on red;
		// Dave is on blue but in another world, so only Bob and Alice gain from the aura.
		run("perm Bob MageSpells.team.blue", "join Bob", "move 3 64 0", "perm Carol MageSpells.team.red", "join Carol", "move 0 64 3");
		run("perm Dave MageSpells.team.blue", "join Dave");
		host.server.getPlayer("Dave").teleport(new Location(new World("nether"), 0, 64, 3));
		String out = alice("/addprimary fireball apprentice", "hold 0", "/addsecondary heal", "right", "tick 30");
		assertThat(out, containsString("sound LEVEL_UP at 0.0, 64.0, 0.0"));
		assertThat(out, containsString("particle HEART x3 at 0.0, 65.0, 0.0"));
		assertThat(out, containsString("Alice gets REGENERATION (amplifier 0) for 40 ticks"));
		assertThat(out, containsString("Bob gets REGENERATION (amplifier 0) for 40 ticks"));
		assertThat(out, not(containsString("Carol gets")));
		assertThat(out, not(containsString("Dave gets")));
		// Clearing cooldowns lets the second right-click reach the check for an aura that is
		// already running.
		main.msm.cooldown.clear();
		assertThat(run("right"), containsString("You already have an aura spell active!"));
		out = run("tick 80");
		// Three more pulses reach Bob in 80 ticks; after that the aura has left auraspells, and 20
		// more ticks bring no effect.
		assertEquals(3, out.split("Bob gets REGENERATION").length - 1);
		assertEquals(0, main.auraspells.size());
		assertThat(run("tick 20"), not(containsString("REGENERATION")));
	}

	@Test
	public void directHitsTheClickedEnemyOrMob() throws Exception {
		run("join Bob", "move 0 64 2", "mob zombie 2 64 0");
		String out = alice("/addprimary fireball apprentice", "hold 0", "/addsecondary curse", "give redstone 5", "click Bob");
		assertThat(out, containsString("sound WITHER_SHOOT at 0.0, 64.0, 2.0"));
		assertThat(out, containsString("particle SPELL_WITCH x15 at 0.0, 64.0, 2.0"));
		assertThat(out, containsString("Bob gets POISON (amplifier 0) for 80 ticks\nBob takes 4.0 damage, health 16.0"));
		assertThat(run(WAIT_FOR_COOLDOWN, "click zombie1"), containsString("zombie1 gets POISON (amplifier 0) for 80 ticks\nzombie1 takes 4.0 damage"));
		// Five redstone less two for each of the two casts leaves one.
		assertThat(run("inv"), containsString("REDSTONE x1"));
	}

	@Test
	public void directSparesTeammatesAndSelfDamageGoesToTheCasterLessArmour() throws Exception {
		// The config is rewritten so that Curse also strikes its caster.
		restartWithConfig("AffectSelf: false\n      AffectMobs: true\n      Sound:\n        Sound: WITHER_SHOOT",
				"AffectSelf: true\n      AffectMobs: true\n      Sound:\n        Sound: WITHER_SHOOT");
		// Bob on blue is Alice's teammate, while Carol is on no team.
		run("perm Bob MageSpells.team.blue", "join Bob", "move 0 64 2", "join Carol", "move 2 64 0");
		String out = alice("/addprimary fireball apprentice", "hold 0", "/addsecondary curse", "give redstone 9", "wear diamond_chestplate", "click Bob");
		assertThat(out, not(containsString("Bob gets")));
		out = run(WAIT_FOR_COOLDOWN, "click Carol");
		// Carol takes Curse's full 4.0; Alice's diamond chestplate, 8 armour points at 4% each,
		// cuts her share to 4.0 × 0.68 = 2.72, shown as 2.7.
		assertThat(out, containsString("Carol takes 4.0 damage, health 16.0\nAlice takes 2.7 damage, health 17.3"));
		assertThat(out, containsString("Alice gets POISON"));
	}

	@Test
	public void armourReducesTheDamageOfAHit() throws Exception {
		// Full diamond is 20 armour points, so the fireball's 6.0 shrinks by 80% to 1.2.
		run("join Bob", "move 0 64 4", "wear diamond_helmet", "wear diamond_chestplate", "wear diamond_leggings", "wear diamond_boots");
		assertThat(alice("/addprimary fireball apprentice", "left", "tick 3"), containsString("Bob takes 1.2 damage"));
		run("as Bob", "wear leather_helmet", "wear leather_chestplate", "wear leather_leggings", "wear leather_boots", "as Alice");
		// Full leather is 7 points, or 28% less: 6.0 × 0.72 = 4.32, shown as 4.3.
		assertThat(run(WAIT_FOR_COOLDOWN, "left", "tick 3"), containsString("Bob takes 4.3 damage"));
	}

	@Test
	public void manaIsSpentRegainedShownAndLowThenStopsWhenThePlayerQuits() throws Exception {
		// Fireball costs 20 of the starting 100.
		alice("/addprimary fireball apprentice", "left");
		assertEquals(80.0, mana("Alice"), 0.001);
		assertThat(run("tick 20"), containsString("Alice action bar: 81 \uFD3E"));
		// 20 ticks add 2.0, a rate of 0.1 per tick.
		assertEquals(82.0, mana("Alice"), 0.001);
		main.atm.setMana(host.server.getPlayer("Alice"), 10.0);
		run("tick 1");
		assertEquals(main.atm.lowMana, main.atm.inactiveMana);
		run("quit Alice", "tick 20", "join Alice", "tick 20");
		// 10.0 plus one tick before quitting is 10.1; the 20 ticks offline add nothing and the 20
		// after rejoining add 2.0, giving 12.1.
		assertEquals(12.1, mana("Alice"), 0.001);
	}

	@Test
	public void eachCastChecksPermissionCooldownManaAndItems() throws Exception {
		// Bob builds a wand with Meteor in slot 0 and one with Fireball and Heal in slot 1, and
		// Alice then receives his inventory contents.
		run("op Bob", "money Bob 1000", "join Bob", "/addprimary meteor archmage", "/addprimary fireball apprentice", "hold 1", "/addsecondary heal");
		run("perm Alice MageSpells.mage", "join Alice", "give stick");
		host.server.getPlayer("Alice").getInventory().setContents(host.server.getPlayer("Bob").getInventory().getContents());
		// With only MageSpells.mage, her clicks produce no message for her at all.
		assertThat(run("left", "right"), not(containsString("Alice")));
		run("perm Alice MageSpells.cast");
		// With MageSpells.cast, the tier check comes next.
		assertThat(run("left"), containsString("Alice sees: [MageSpells] You are not powerful enough to use this spell!"));
		run("perm Alice MageSpells.spell.novice", "perm Alice MageSpells.spell.adept");
		// With the tier permissions in place, Meteor fails for lack of blaze powder.
		assertThat(run("hold 0", "left"), containsString("Alice sees: [MageSpells] You do not have the required Items!"));
		// A second Fireball straight after the first hits the cooldown.
		assertThat(run("hold 1", "left", "left"), containsString("Alice sees: [MageSpells] Your magic abilities are on cooldown!"));
		main.msm.cooldown.clear();
		main.atm.setMana(host.server.getPlayer("Alice"), 25.0);
		// 25 mana is below Heal's 30, so the cast does nothing and no aura starts.
		assertThat(run("right"), not(containsString("Alice sees")));
		assertEquals(0, main.auraspells.size());
		main.atm.setMana(host.server.getPlayer("Alice"), 50.0);
		// With 50 mana the heal starts, and the immediate repeat is on cooldown.
		assertThat(run("right", "right"), containsString("Alice sees: [MageSpells] Your magic abilities are on cooldown!"));
	}

	@Test
	public void regionsThatDenyPvpRefuseTheCast() throws Exception {
		// The safe region covers Bob at z 2 but not Alice at z 0.
		run("join Bob", "move 0 64 2", "region safe -5 60 1 5 70 5");
		alice("/addprimary fireball apprentice", "hold 0", "/addsecondary curse", "give redstone 5");
		assertThat(run("click Bob"), containsString("Alice sees: This player is in a protected region!"));
		// A refused direct cast costs neither mana nor redstone.
		assertEquals(100.0, mana("Alice"), 0.001);
		assertThat(run("inv"), containsString("REDSTONE x5"));
		// Now Alice herself stands in a denying region, which refuses both kinds of click.
		run("region spawn -5 60 -5 5 70 5");
		assertThat(run("left"), containsString("Alice sees: [MageSpells] PvP is not allowed here!"));
		assertThat(run("right"), containsString("Alice sees: [MageSpells] PvP is not allowed here!"));
	}

	@Test
	public void cancelledCastEventsStopTheCast() throws Exception {
		// One-element arrays let the listener read flags that the test changes later.
		final boolean[] cancelPre = {true};
		final boolean[] cancelCast = {true};
		host.server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onPreCast(PreSpellCastEvent e) {
				e.setCancelled(cancelPre[0]);
			}

			@EventHandler
			public void onCast(SpellCastEvent e) {
				e.setCancelled(cancelCast[0]);
			}
		}, main);
		run("join Bob", "move 0 64 2");
		String out = alice("/addprimary fireball apprentice", "left", "tick 3");
		// A cancelled PreSpellCastEvent costs no mana and shows no particles.
		assertEquals(100.0, mana("Alice"), 0.001);
		assertThat(out, not(containsString("FLAME")));
		cancelPre[0] = false;
		out = run("left", "tick 3");
		// Once past the pre-event, the 20 mana is spent even though SpellCastEvent is cancelled;
		// the 0.5 margin allows for regen during the ticks.
		assertEquals(80.0, mana("Alice"), 0.5);
		assertThat(out, not(containsString("FLAME")));
		// The cancelled spell never joined activeSpells.
		assertEquals(0, main.activeSpells.size());
		run("/addsecondary heal", "right");
		cancelCast[0] = false;
		assertThat(run("right", "tick 20"), containsString("Alice gets REGENERATION"));
	}
}
