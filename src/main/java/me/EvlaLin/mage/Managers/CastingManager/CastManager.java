/*
 * Casts the spell bound to the wand a player is holding, in three forms: castClose for DIRECT
 * spells against a clicked entity, castAura for AURA spells around the caster, and castDistance
 * for the spell named in the first lore line, launched from the eye location. Each cast runs the
 * same gate chain: wand in hand, cast permission, spell lookup from lore, tier permission,
 * cooldown, mana, then required items. PreSpellCastEvent fires next, and only after it passes are
 * mana and items taken and a cooldown expiry stored in msm. link must run after construction,
 * because the helper managers it sets stay null until then.
 */
package me.EvlaLin.mage.Managers.CastingManager;

import java.util.HashMap;

import me.EvlaLin.mage.API.PreSpellCastEvent;
import me.EvlaLin.mage.API.SpellCastEvent;
import me.EvlaLin.mage.Enum.SpellType;
import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Managers.MageSpellsManager;
import me.EvlaLin.mage.Managers.MageWandManager.WandManager;
import me.EvlaLin.mage.Managers.ManaManager.ActionTitleManager;
import me.EvlaLin.mage.Managers.SpellManager.SpellManager;
import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.Objects.Wand;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Holds references to the plugin's other managers and keeps no cast state of its own: cooldowns
 * live in msm.cooldown and running spells in lists on main.
 */
public class CastManager
{

    public Main main;
    public FileConfiguration config;
    public Economy economy;
    public Utils util;
    public ActionTitleManager atm;
    public MageSpellsManager msm;
    public WandManager wm;
    public SpellManager sm;

	/**
	 * Copies only config and the static economy handle from main; util, atm, msm, sm and wm are
	 * filled later by link.
	 */
	public CastManager(Main main) {
		this.main = main;
		this.config = main.config;
		this.economy = Main.economy;
	}
	
	
	/**
	 * Fills the helper managers from main, which may create them after this object exists; until
	 * this runs, each cast method throws a NullPointerException at its first wm call.
	 */
	public void link(Main main)
	{
		this.main = main;
		this.util = main.util;
		this.atm = main.atm;
		this.msm = main.msm;
		this.sm = main.sm;
		this.wm = main.wm;
	}
	
    /**
     * Casts a DIRECT spell from the wand's second lore line at en. A wand with fewer than two lore
     * lines throws IndexOutOfBoundsException, which is caught so the click does nothing. A player
     * target passes the region check in main.sd when that hook exists, and any other living entity
     * skips it. A non-living entity gets no cast and no message, even though all earlier gates
     * have passed.
     */
    public void castClose(Player p, Entity en)
    {
        if (wm.isWand(p.getItemInHand())) {
            Wand wand = wm.getWand(p.getItemInHand());
            if (p.hasPermission("MageSpells.cast")) {
                try {
                    if (p.getItemInHand().getItemMeta().hasLore()) {
                        // Index 1 is the secondary slot that the binding code fills for AURA and
                        // DIRECT spells.
                        String line = p.getItemInHand().getItemMeta().getLore().get(1).toLowerCase();
                        LoadedSpell spell = util.getSpellFromLoreLine(line);
                        if (spell != null) {
                            if (spell.getSpellType() == SpellType.DIRECT) {
                                if (p.hasPermission("MageSpells.spell." + spell.getTier())) {
                                    if (!msm.onCooldown(p)) {
                                        // Mana may reach exactly zero: with 20 mana, a cost of 20
                                        // passes, but a cost of 25 gives -5 and the cast stops
                                        // without a message.
                                        if (atm.getMana(p) - spell.getCost() >= 0) {
                                            if (hasItemCost(p, spell)) {
                                                // Mana and item costs are taken only when the spell
                                                // is cast, after the region check and
                                                // PreSpellCastEvent.
                                                if (en instanceof Player) {
                                                    Player p2 = (Player)en;
                                                    boolean allowcast = true;
                                                    if (main.sd != null) allowcast = main.sd.allowSpellInRegion(p2);
                                                    if (allowcast) {
                                                        PreSpellCastEvent preSpellCastEvent = new PreSpellCastEvent(p, spell, wand);
                                                        Bukkit.getServer().getPluginManager().callEvent(preSpellCastEvent);
                                                        if (!preSpellCastEvent.isCancelled()) {
                                                            atm.setMana(p, atm.getMana(p) - spell.getCost());
                                                            takeItemCosts(p, spell);
                                                            main.directSpellManager.doDirectSpell(p, p2, spell);
                                                            if (spell.getCooldown() > 0) {
                                                                // Stores an expiry time, not a duration. A 5-second
                                                                // cooldown cast at time t stores t + 5000 ms under
                                                                // the caster's name, and the 1000L keeps the product
                                                                // in long arithmetic.
                                                                msm.cooldown.put(p.getName(), System.currentTimeMillis() + (spell.getCooldown() * 1000L));
                                                            }
                                                        }
                                                    } else {
                                                        p.sendMessage(ChatColor.RED + "This player is in a protected region!");
                                                    }
                                                } else if (en instanceof LivingEntity) {
                                                    // Non-player targets get no region check and go
                                                    // straight to the pre-cast event.
                                                    LivingEntity le = (LivingEntity)en;
                                                    PreSpellCastEvent preSpellCastEvent = new PreSpellCastEvent(p, spell, wand);
                                                    Bukkit.getServer().getPluginManager().callEvent(preSpellCastEvent);
                                                    if (!preSpellCastEvent.isCancelled()) {
                                                        atm.setMana(p, atm.getMana(p) - spell.getCost());
                                                        takeItemCosts(p, spell);
                                                        main.directSpellManager.doDirectSpell(p, le, spell);
                                                        if (spell.getCooldown() > 0) {
                                                            msm.cooldown.put(p.getName(), System.currentTimeMillis() + (spell.getCooldown() * 1000L));
                                                        }
                                                    }
                                                }
                                            } else p.sendMessage(ChatColor.RED + "[MageSpells] You do not have the required Items!");
                                        }
                                    } else p.sendMessage(ChatColor.RED + "[MageSpells] Your magic abilities are on cooldown!");
                                } else p.sendMessage("[MageSpells] You are not powerful enough to use this spell!");
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {

                }
            }
        }
    }
    /**
     * Starts an AURA spell for p from the second lore line. A player may have only one aura at a
     * time: any entry in main.auraspells whose caster equals p blocks a new one.
     */
    public void castAura(Player p)
    {
        if (wm.isWand(p.getItemInHand())) {
            Wand wand = wm.getWand(p.getItemInHand());
            if (p.hasPermission("MageSpells.cast")) {
                try {
                    if (p.getItemInHand().getItemMeta().hasLore()) {
                        String line = p.getItemInHand().getItemMeta().getLore().get(1).toLowerCase();
                        LoadedSpell spell = util.getSpellFromLoreLine(line);
                        if (spell != null) {
                            if (spell.getSpellType() == SpellType.AURA) {
                                if (p.hasPermission("MageSpells.spell." + spell.getTier())) {
                                    if (!msm.onCooldown(p)) {
                                        if (atm.getMana(p) - spell.getCost() >= 0) {
                                            if (hasItemCost(p, spell)) {
                                                boolean found = false;
                                                for (Spell s : main.auraspells) {
                                                    if (p.equals(s.getCaster()))
                                                        found = true;
                                                }
                                                if (!found) {
                                                    PreSpellCastEvent preSpellCastEvent = new PreSpellCastEvent(p, spell, wand);
                                                    Bukkit.getServer().getPluginManager().callEvent(preSpellCastEvent);
                                                    if (!preSpellCastEvent.isCancelled()) {
                                                        atm.setMana(p, atm.getMana(p) - spell.getCost());
                                                        takeItemCosts(p, spell);
														// The aura joins main.auraspells before
														// SpellCastEvent fires, so listeners already see it
														// in the list. If the event is cancelled, the aura
														// is removed again, while the mana and items taken
														// just above stay spent.
														Spell newSpell = new Spell(spell, p, p.getLocation());
														main.auraspells.add(newSpell);
                                                        SpellCastEvent spellCastEvent = new SpellCastEvent(p, newSpell, wand);
                                                        Bukkit.getPluginManager().callEvent(spellCastEvent);
                                                        if (!spellCastEvent.isCancelled()) {
                                                            msm.doSpell(newSpell, true);
                                                            if (newSpell.getCooldown() > 0) {
                                                                msm.cooldown.put(p.getName(), System.currentTimeMillis() + (newSpell.getCooldown() * 1000L));
                                                            }
                                                        } else main.auraspells.remove(newSpell);
                                                    }
                                                } else p.sendMessage(ChatColor.RED + "[MageSpells] You already have an aura spell active!");

                                            } else
                                                p.sendMessage(ChatColor.RED + "[MageSpells] You do not have the required Items!");
                                        }
                                    } else p.sendMessage(ChatColor.RED + "[MageSpells] Your magic abilities are on cooldown!");
                                } else p.sendMessage("[MageSpells] You are not powerful enough to use this spell!");
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {

                }
            }
        }
    }
    /**
     * Casts whatever spell the first lore line names, the primary slot that the binding code fills
     * for BOLT and SPRAY spells; the spell type is not checked here. Unlike the other two methods,
     * this one checks the cast permission after reading the lore. A wand whose first lore line is
     * empty is ignored.
     */
    public void castDistance(Player player)
    {
		if (wm.isWand(player.getItemInHand())) {
            Wand wand = wm.getWand(player.getItemInHand());
			try {
				if (player.getItemInHand().getItemMeta().hasLore()) {
					String line = player.getItemInHand().getItemMeta().getLore().get(0);
					if (!line.equalsIgnoreCase("") && line != null) {
						line = line.toLowerCase();
						if (player.hasPermission("MageSpells.cast")) {
							LoadedSpell spell = util.getSpellFromLoreLine(line);
							// The lore may name a spell that is no longer loaded
							if (spell == null) return;
							if (player.hasPermission("MageSpells.spell." + spell.getTier())) {
								if (!msm.onCooldown(player)) {
									if (atm.getMana(player) - spell.getCost() >= 0) {
										if (hasItemCost(player, spell)) {
											PreSpellCastEvent preSpellCastEvent = new PreSpellCastEvent(player, spell, wand);
                                            Bukkit.getServer().getPluginManager().callEvent(preSpellCastEvent);
                                            if (!preSpellCastEvent.isCancelled()) {
                                                atm.setMana(player, atm.getMana(player) - spell.getCost());
                                                takeItemCosts(player, spell);
												// The spell starts at the eye location and joins
												// main.activeSpells. Its path is set before
												// SpellCastEvent, so listeners see a spell whose
												// direction is already fixed; a cancelled event
												// takes it back out of the list.
												Spell newSpell = new Spell(spell, player, player.getEyeLocation());
												main.activeSpells.add(newSpell);
                                                main.vectorManager.setSpellPath(newSpell);
                                                SpellCastEvent spellCastEvent = new SpellCastEvent(player, newSpell, wand);
                                                Bukkit.getPluginManager().callEvent(spellCastEvent);
                                                if (!spellCastEvent.isCancelled()) {
                                                    msm.doSpell(newSpell, false);
                                                    if (newSpell.getCooldown() > 0) {
                                                        msm.cooldown.put(player.getName(), System.currentTimeMillis() + (newSpell.getCooldown() * 1000L));
                                                    }
                                                } else main.activeSpells.remove(newSpell);
                                            }
                                        } else player.sendMessage(ChatColor.RED + "[MageSpells] You do not have the required Items!");
									}
								} else player.sendMessage(ChatColor.RED + "[MageSpells] Your magic abilities are on cooldown!");
							} else player.sendMessage(ChatColor.RED + "[MageSpells] You are not powerful enough to use this spell!");
						}
					}
				}
			} catch (IndexOutOfBoundsException e) {

			}
		}
    }
	
	
	/**
	 * Removes each item cost from the inventory, matching stacks by material and durability only.
	 * For each cost it walks the slots in order: a larger stack is reduced and the remaining cost
	 * drops to zero, while a smaller or equal stack is cleared to AIR and its count subtracted.
	 * For example, a cost of 10 with slots holding 4 and 16 clears the first slot (6 still owed)
	 * and leaves 10 in the second; later matches are left unchanged once the amount is 0.
	 */
	public void takeItemCosts(Player player, LoadedSpell spell) {
		PlayerInventory inventory = player.getInventory();
		HashMap<ItemStack, Integer> itemCosts = spell.getItemCost();
		for (ItemStack is : itemCosts.keySet()) {
			int amount = itemCosts.get(is);
			// Re-reads the contents for every cost, so each cost sees the stacks already reduced
			// by the previous ones.
			ItemStack[] itemStacks = inventory.getContents();
			for (int i = 0; i < itemStacks.length; ++i) {
				if (itemStacks[i] == null)
					continue;
				ItemStack itemStack = itemStacks[i];
				if (itemStack.getType() != is.getType())
					continue;
				if (itemStack.getDurability() != is.getDurability())
					continue;
				if (itemStack.getAmount() > amount) {
					itemStack.setAmount(itemStack.getAmount() - amount);
					amount = 0;
				} else {
					amount -= itemStack.getAmount();
					itemStacks[i] = new ItemStack(Material.AIR);
				}
			}
			// Writes the array back because cleared slots were replaced in the array, not in the
			// inventory itself.
			player.getInventory().setContents(itemStacks);
		}
		player.updateInventory();
	}
	/**
	 * Checks each cost with Bukkit's containsAtLeast for its listed amount. The loop keeps going
	 * after a miss, but the answer stays false; an empty cost map returns true.
	 */
	public boolean hasItemCost(Player player, LoadedSpell spell) {
		PlayerInventory inventory = player.getInventory();
		HashMap<ItemStack, Integer> itemCosts = spell.getItemCost();
		boolean has = true;
		for (ItemStack is : itemCosts.keySet()) {
			if (!inventory.containsAtLeast(is, itemCosts.get(is))) {
				has = false;
			}
		}
		return has;
	}
	
}
