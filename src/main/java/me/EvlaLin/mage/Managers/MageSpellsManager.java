/*
 * Loads spell definitions from the plugin config into LoadedSpell objects, keeps per-player
 * cooldown expiry times, and runs per-tick scheduler tasks that move or pulse spells and
 * regenerate mana. The constructor starts the cooldown sweeper, but link must be called before
 * loadSpells, doSpell or doManaBar, because those use util, atm and sm, which only link sets.
 * Cooldown entries are read by onCooldown and expired by the sweeper. Mana tasks are filed in
 * atm.manaTasks under the player's name so that removeManaBar can cancel them.
 */
package me.EvlaLin.mage.Managers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import me.EvlaLin.mage.Enum.SpellType;
import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Managers.MageWandManager.WandManager;
import me.EvlaLin.mage.Managers.ManaManager.ActionTitleManager;
import me.EvlaLin.mage.Managers.SpellManager.SpellManager;
import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.ParticleAttributes;
import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MageSpellsManager {
	public Main main;
	public FileConfiguration config;
	public Economy economy;
	public Utils util;
	public ActionTitleManager atm;
	public SpellManager sm;
	public Logger log;
	public WandManager wm;
	/**
	 * Keyed by player name; each value is an absolute expiry time in milliseconds, since the
	 * sweeper compares it with System.currentTimeMillis.
	 */
	public HashMap<String, Long> cooldown;

	public MageSpellsManager(Main main) {
		this.main = main;
		config = main.config;
		economy = Main.economy;
		log = main.getLogger();
		cooldown = new HashMap<>();

		cooldownTimer();

	}

	/**
	 * Wires in the other managers from main; loadSpells, doSpell and doManaBar use these fields.
	 */
	public void link(Main main) {
		this.main = main;
		util = main.util;
		atm = main.atm;
		sm = main.sm;
		wm = main.wm;
	}

	/**
	 * Copies EffectList.txt out of this plugin's own jar into plugins/MageSpells, replacing any
	 * file already there, with the jar found through its code source path.
	 */
	public void generateEffectList() {
		try {
			String home = getClass().getProtectionDomain().getCodeSource()
					.getLocation().getPath().replaceAll("%20", " ");

			JarFile jar = new JarFile(home);
			ZipEntry entry = jar.getEntry("EffectList.txt");
			File efile = new File("plugins/MageSpells", entry.getName());
			InputStream in = new BufferedInputStream(jar.getInputStream(entry));
			OutputStream out = new BufferedOutputStream(new FileOutputStream(
					efile));
			byte[] buffer = new byte[2048];
			// Copies in 2048-byte chunks until read reports no more data.
			while (true) {
				int nBytes = in.read(buffer);
				if (nBytes <= 0)
					break;
				out.write(buffer, 0, nBytes);
			}
			out.flush();
			out.close();
			in.close();
			jar.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * reloadConfig runs before getConfig so that config holds the freshly read file, and the spell
	 * lists are emptied first so that loadSpells does not append duplicates.
	 */
	public void reloadSpells(Player p) {
		main.reloadConfig();
		main.activeSpells = new ArrayList<>();
		main.auraspells = new ArrayList<>();
		main.loadedSpells = new ArrayList<>();
		config = main.getConfig();
		loadSpells();
		p.sendMessage("Spells Reloaded!");

	}

	/**
	 * Builds one LoadedSpell for each key under Mage.Spells. All of it shares one try, so a bad
	 * value in any spell stops the spells after it and the colour settings at the end from
	 * loading.
	 */
	public void loadSpells() {
		try {
			String path = "Mage.Spells.";
			// Converts the configured per-second rate into a per-tick amount: 10 becomes 0.5,
			// which doManaBar adds every tick.
			main.manaRegenRate = config.getDouble("Mage.Settings.ManaRegenRate") / 20;
			main.teams = (ArrayList<String>) config
					.getStringList("Mage.Settings.Teams");
			int count = 0;
			for (String key : config.getConfigurationSection(path).getKeys(
					false)) {
				

				double damage = config.getDouble(path + key + ".Damage");
				boolean affectTeammates = config.getBoolean(path + key
						+ ".AffectTeammates");
				boolean affectEnemy = config.getBoolean(path + key + ".AffectEnemy");
				boolean affectSelf = config.getBoolean(path + key + ".AffectSelf");
				boolean affectMobs = config.getBoolean(path + key + ".AffectMobs");
				String tier = config.getString(path + key + ".Tier");
				// valueOf throws on a name that is not a SpellType constant, which ends the whole
				// load.
				SpellType type = SpellType.valueOf(config.getString(
						path + key + ".Type").toUpperCase());
				int radius = config.getInt(path + key + ".Radius");
				// Seconds to ticks, so a Timer of 5 gives 100 ticks.
				int timer = config.getInt(path + key + ".Timer") * 20;
				double cost = config.getDouble(path + key + ".ManaCost");
				int cooldown = config.getInt(path + key + ".Cooldown");
				int moneyCost = config.getInt(path + key + ".MoneyCost");
				double distance = config.getDouble(path + key + ".Distance");

				Sound sound = Sound.valueOf(config.getString(
						path + key + ".Sound.Sound").toUpperCase());
				float volume = (float) config.getDouble(path + key + ".Sound.Volume");
				float pitch = (float) config.getDouble(path + key + ".Sound.Pitch");

				ArrayList<ParticleAttributes> effect = new ArrayList<>();
				// Each child key of Particle is a particle name and becomes one
				// ParticleAttributes.
				for (String particleKey : config.getConfigurationSection(
						path + key + ".Particle.").getKeys(false)) {
					int amount = config.getInt(path + key + ".Particle."
							+ particleKey + ".Amount");

					float offSetX = (float) config.getDouble(path + key + ".Particle."
							+ particleKey + ".offSetX");
					float offSetY = (float) config.getDouble(path + key + ".Particle."
							+ particleKey + ".offSetY");
					float offSetZ = (float) config.getDouble(path + key + ".Particle."
							+ particleKey + ".offSetZ");

					float speed = (float) config.getDouble(path + key + ".Particle."
							+ particleKey + ".Speed");

					effect.add(new ParticleAttributes(
							particleKey, amount, offSetX, offSetY, offSetZ, speed));
				}
								
				ArrayList<PotionEffect> potion = new ArrayList<>();
				for (String potionKey : config.getConfigurationSection(
						path + key + ".Effect.").getKeys(false)) {
					// Duration is given in seconds and PotionEffect takes ticks, hence the factor
					// of 20.
					int duration = config.getInt(path + key + ".Effect."
							+ potionKey + ".Duration") * 20;
					int amplification = config.getInt(path + key + ".Effect."
							+ potionKey + ".Amplification");

					PotionEffect peffect = new PotionEffect(
							PotionEffectType.getByName(potionKey.toLowerCase()),
							duration, amplification);
					potion.add(peffect);
				}
				
				boolean enabled = config.getBoolean(path + key + ".Drops.Settings.Enable");
				String bookName = config.getString(path + key + ".Drops.Settings.BookTitle");
				String bookLore = config.getString(path + key + ".Drops.Settings.BookLore");

				HashMap<EntityType, Double> mobDrops = new HashMap<>();
				for (String mobKey : config.getConfigurationSection(
						path + key + ".Drops.").getKeys(false)) {
					
					// The Settings subsection sits beside the mob names under Drops, so it is
					// skipped here.
					if(mobKey.equalsIgnoreCase("settings"))
						continue;
					
					EntityType eType;
					try{
						eType = EntityType.valueOf(mobKey.toUpperCase());
					}catch(Exception e){
						eType = null;
					}
					
					// An unknown mob name is reported and skipped rather than aborting the load.
					if(eType == null){
						System.out.println("Could not register mob: " + mobKey);
						System.out.println("Please make sure it is a valid mob!");
						continue;
					}
					
					
					
					mobDrops.put(eType, config.getDouble(path + key + ".Drops." + mobKey + ".Chance"));
				}
				
				HashMap<ItemStack, Integer> itemCost = new HashMap<>();
				
				for(String itemKey : config.getConfigurationSection(path + key + ".ItemCost").getKeys(false)){
					try{
						Material item;
						short dmg = 0;
						// A key such as NAME-3 gives material NAME with damage value 3; a key
						// without a dash uses damage 0. The configured integer is the amount
						// required.
						if(itemKey.contains("-")){
							dmg = Short.parseShort(itemKey.split("-")[1]);
							item = Material.valueOf(itemKey.split("-")[0]);
						}else
							item = Material.valueOf(itemKey);
						
						if(item != null){
							ItemStack i = new ItemStack(item, 1, dmg);
							itemCost.put(i, config.getInt(path + key + ".ItemCost." + itemKey));

						}
					}catch(Exception e){
						// A failure here only drops this one item cost; the spell still loads.
						System.out.println("Could not find the right material for this spells Item Cost: " + key);
					}
				}

	

				LoadedSpell loadedSpell = new LoadedSpell(key, type, tier, effect, potion, mobDrops, itemCost, enabled, damage, radius, distance, timer, cost, cooldown, affectTeammates, affectEnemy, affectMobs, moneyCost, affectSelf, sound, pitch, volume, bookName, bookLore);

	

				main.loadedSpells.add(loadedSpell);

				count++;
			}
			// Applied once, after all spells, so the mana bar colours follow the reloaded config.
			atm.activeMana = util.colorize(config
					.getString("Mage.Settings.Colors.ActiveMana"));
			atm.inactiveMana = util.colorize(config
					.getString("Mage.Settings.Colors.InactiveMana"));
			atm.bracketColor = util.colorize(config
					.getString("Mage.Settings.Colors.Brackets"));
			atm.lowMana = util.colorize(config
					.getString("Mage.Settings.Colors.LowMana"));
			atm.displayAmount = config
					.getBoolean("Mage.Settings.DisplayManaAmount");

			log.info("Loaded " + count + " Spells!");
		} catch (Exception e) {
			log.info("Something went wrong when loading the config!");
			log.info("Be sure to double check the particle ID's");
			log.info("AND Potion Names!");
			log.info("Okay, so I'm going to pop the error now. Here:");
			log.info(e.getMessage());
			e.printStackTrace();
			log.info("End of error, this should give some insight!");
		}

	}

	/**
	 * Checks presence only, because expiry is handled by the sweeper, so a player can read as on
	 * cooldown for up to about a second after the stored time.
	 */
	public boolean onCooldown(Player player) {
		if (cooldown.containsKey(player.getName()))
			return true;
		return false;

	}

	public void cooldownTimer() {
		// Runs every 20 ticks after a 100-tick delay.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {

			@Override
			public void run() {
				long mili = System.currentTimeMillis();
				// The loop iterates a clone so that removing entries from cooldown does not
				// disturb the iteration.
				HashMap<String, Long> cooldownclone = (HashMap<String, Long>) cooldown
						.clone();
				for (String player : cooldownclone.keySet()) {
					if (mili > cooldownclone.get(player))
						cooldown.remove(player);
				}
			}
		},100L,20L);
	}

	public int counter = 0;

	/**
	 * Schedules a task that runs every tick and stores its id on the spell with setTimerTask. A
	 * projectile moves while it is in air and within its maximum distance of where it started.
	 */
	public void doSpell(final Spell spell, final boolean isAura) {
		spell.setTimerTask(Bukkit.getScheduler().scheduleSyncRepeatingTask(
				main, new Runnable() {

					@Override
					public void run() {
						counter++;

						if (!isAura) {
							// Reaching a non-air block ends the projectile; a BOLT with a positive
							// radius first applies its area effect there.
							if (spell.getLocation().getBlock().getType() == Material.AIR) {
								if (spell.getInitialLoc().distance(
										spell.getLocation()) <= spell
										.getMaxDistance()) {
									main.vectorManager.doSpellPath(spell);

									// Meeting another spell removes this one; a BOLT is also
									// removed on reaching a player, or a mob when it affects mobs.
									if (sm.isNearbySpells(spell))
										sm.removeSpell(spell);

									if (spell.getSpellType() == SpellType.BOLT) {
										if (sm.isNearbyPlayers(spell))
											sm.removeSpell(spell);

										if (spell.getAffectMobs() && sm.isNearbyMob(spell))
											sm.removeSpell(spell);
										
									}

									else if (spell.getSpellType() == SpellType.SPRAY) {
										// SPRAY spells apply their effect on every tick of flight
										// instead of stopping on contact.
										main.spraySpellManager
												.doSprayEffect(spell);
									}

								} else {
									sm.removeSpell(spell);
								}

							} else {
								if (spell.getRadius() > 0
										&& spell.getSpellType() == SpellType.BOLT)
									main.auraSpellManager.doRadiusEffect(spell);
								sm.removeSpell(spell);
							}
						} else {
							// Aura timers count ticks and fire every 20 ticks. A 100-tick timer
							// fires at 100, 80, 60, 40 and 20, five times in all, and the spell is
							// removed once the timer reaches 0.
							if (spell.getTimer() > 0) {
								if(spell.getTimer() % 20 == 0){
									sm.playEffect(spell);
									main.auraSpellManager.doRadiusEffect(spell);
								}
								
								spell.setTimer(spell.getTimer() - 1);
							} else
								sm.removeSpell(spell);

						}
					}

				}, 0, 1));

	}

	/**
	 * Starts a per-tick regeneration task for the player. The bar is redrawn only while mana is
	 * below 100.
	 */
	public void doManaBar(final Player player) {

		int task = Bukkit.getScheduler().scheduleSyncRepeatingTask(main,
				new Runnable() {
					@Override
					public void run() {

					
						if (atm.getMana(player) < 100.0) {
							// Below 15 the inactive colour switches to the low-mana colour;
							// otherwise it is reread from config so the normal colour comes back.
							if (atm.getMana(player) < 15.0)
								atm.inactiveMana = atm.lowMana;
							else
								atm.inactiveMana = util.colorize(config
										.getString("Mage.Settings.Colors.InactiveMana"));

							atm.displayMana(player);
						}
				
						// The regeneration step runs every tick whether or not the bar was drawn.
						atm.setMana(player,
								atm.getMana(player) + main.manaRegenRate);
					}
				}, 0, 1);

		// The task id is stored under the player name for removeManaBar.
		atm.manaTasks.put(player.getName(), task);

	}

	/**
	 * Needs an earlier doManaBar for this player name so that an id is present to remove and
	 * cancel.
	 */
	public void removeManaBar(Player player) {
		Bukkit.getScheduler().cancelTask(atm.manaTasks.remove(player.getName()));
	}
}
