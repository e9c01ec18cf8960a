/*
 * Turns the spell named on a held wand's lore into one of three casts: a direct hit on a clicked
 * entity (castClose), an aura around the caster (castAura), or a projectile fired from the eyes
 * (castDistance). Each cast checks that the item is a wand, resolves a lore line through
 * util.getSpellFromLoreLine, checks the tier permission and the mana, then takes the cost through
 * atm. Aura and distance casts create a fresh Spell, register it in main.auraspells or
 * main.activeSpells, and hand it to msm.doSpell. link must run after construction and before any
 * cast, because the constructor fills in only main, config and economy.
 */
package me.EvlaLin.mage.Managers;

import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.ParticleAttributes;
import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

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
     * Copies config and the static Main.economy. util, atm, msm, sm and wm stay null until link is
     * called.
     */
    public CastManager(final Main main) {
        this.main = main;
        this.config = main.config;
        this.economy = Main.economy;
    }
    
    /**
     * Reads the other managers off main, so it can only run once those fields on main are set.
     * Every cast method dereferences wm, util and atm.
     */
    public void link(final Main main) {
        this.main = main;
        this.util = main.util;
        this.atm = main.atm;
        this.msm = main.msm;
        this.sm = main.sm;
        this.wm = main.wm;
    }
    
    /**
     * Applies a spell of type "direct" to en. The spell is read from lore index 1, the second
     * line, so a wand whose lore has a single line throws IndexOutOfBoundsException, which is
     * swallowed at the catch. Mana is taken before the region and team checks. A cast that a
     * protected region blocks, or that the team flags exclude, still costs mana. For example, 30
     * mana and a cost of 10 leaves 20 either way.
     */
    public void castClose(final Player p, final Entity en) {
        if (this.wm.isWand(p.getItemInHand()) && p.hasPermission("MageSpells.cast")) {
            try {
                if (p.getItemInHand().getItemMeta().hasLore()) {
                    String line = p.getItemInHand().getItemMeta().getLore().get(1).toLowerCase();
                    final Spell spell = this.util.getSpellFromLoreLine(line);
                    if (spell != null && spell.getType().equalsIgnoreCase("direct")) {
                        if (p.hasPermission("MageSpells.spell." + spell.getTier())) {
                            // Spending down to exactly zero is allowed: 10 mana and a cost of 10
                            // passes and leaves 0. With too little mana, the cast silently does
                            // nothing and no message is sent.
                            if (this.atm.getMana(p) - spell.getCost() >= 0.0) {
                                this.atm.setMana(p, this.atm.getMana(p) - spell.getCost());
                                if (en instanceof Player) {
                                    final Player p2 = (Player)en;
                                    boolean allowcast = true;
                                    // When main.sd is null, the region check is skipped and the
                                    // cast is allowed against any player.
                                    if (this.main.sd != null) {
                                        allowcast = this.main.sd.allowSpellInRegion(p2);
                                    }
                                    if (allowcast) {
                                        // An enemy is affected only if affectEnemy is set, and a
                                        // teammate only if affectTeammates is set. If the flag is
                                        // not set, nothing happens, but the mana has already been
                                        // taken.
                                        if (this.sm.onDifferentTeam(p, p2)) {
                                            if (spell.getAffectEnemy()) {
                                                p2.getLocation().getWorld().playSound(p2.getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
                                                // Each particle plays on the target and, when
                                                // affectSelf is set, also on the caster.
                                                for (final ParticleAttributes particle : spell.getEffect()) {
                                                    this.sm.playParticle(p2.getLocation(), particle);
                                                    if (spell.getAffectSelf()) {
                                                        this.sm.playParticle(p.getLocation(), particle);
                                                    }
                                                }
                                                for (final PotionEffect potion : spell.getPotion()) {
                                                    p2.addPotionEffect(potion);
                                                    if (spell.getAffectSelf()) {
                                                        p.addPotionEffect(potion);
                                                    }
                                                }
                                                // The target takes the full damage. The caster's
                                                // share is cut by the armour fraction from main.stm.
                                                // For example, damage 10 with a reduction of 0.4
                                                // deals 6 to the caster.
                                                p2.damage(spell.getDamage());
                                                if (spell.getAffectSelf()) {
                                                    double reduction = spell.getDamage() * this.main.stm.getDamageReduced(p);
                                                    p.damage(spell.getDamage() - reduction);
                                                }
                                            }
                                        }
                                        else if (spell.getAffectTeammates()) {
                                            p2.getLocation().getWorld().playSound(p2.getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
                                            for (final ParticleAttributes particle : spell.getEffect()) {
                                                this.sm.playParticle(p2.getLocation(), particle);
                                                if (spell.getAffectSelf()) {
                                                    this.sm.playParticle(p.getLocation(), particle);
                                                }
                                            }
                                            for (final PotionEffect potion : spell.getPotion()) {
                                                p2.addPotionEffect(potion);
                                                if (spell.getAffectSelf()) {
                                                    p.addPotionEffect(potion);
                                                }
                                            }
                                            p2.damage(spell.getDamage());
                                            if (spell.getAffectSelf()) {
                                                double reduction = spell.getDamage() * this.main.stm.getDamageReduced(p);
                                                p.damage(spell.getDamage() - reduction);
                                            }
                                        }
                                    }
                                    else {
                                        p.sendMessage(ChatColor.RED + "This player is in a protected region!");
                                    }
                                }
                                else if (en instanceof LivingEntity) {
                                    final LivingEntity le = (LivingEntity)en;
                                    le.getLocation().getWorld().playSound(le.getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
                                    for (final ParticleAttributes particle2 : spell.getEffect()) {
                                        this.sm.playParticle(le.getLocation(), particle2);
                                        if (spell.getAffectSelf()) {
                                            this.sm.playParticle(p.getLocation(), particle2);
                                        }
                                    }
                                    for (final PotionEffect potion2 : spell.getPotion()) {
                                        le.addPotionEffect(potion2);
                                        if (spell.getAffectSelf()) {
                                            p.addPotionEffect(potion2);
                                        }
                                    }
                                    le.damage(spell.getDamage());
                                }
                            }
                        }
                        else {
                            // Sent only for a missing tier permission. A failed type match or an
                            // unknown spell produces no message.
                            p.sendMessage("[MageSpells] You are not powerful enough to use this spell!");
                        }
                    }
                }
            }
            catch (IndexOutOfBoundsException ex) {}
        }
    }
    
    /**
     * Starts an aura spell, with at most one active aura per caster. The caster is compared with
     * equals against every entry in main.auraspells.
     */
    public void castAura(final Player p) {
        if (this.wm.isWand(p.getItemInHand()) && p.hasPermission("MageSpells.cast")) {
            try {
                if (p.getItemInHand().getItemMeta().hasLore()) {
                    String line = p.getItemInHand().getItemMeta().getLore().get(1).toLowerCase();
                    final Spell spell = this.util.getSpellFromLoreLine(line);
                    if (spell != null && spell.getType().equalsIgnoreCase("Aura")) {
                        if (p.hasPermission("MageSpells.spell." + spell.getTier())) {
                            if (this.atm.getMana(p) - spell.getCost() >= 0.0) {
                                // The loop does not break, but found only ever goes from false to
                                // true, so one match is enough to refuse the cast.
                                boolean found = false;
                                for (final Spell s : this.main.auraspells) {
                                    if (p.equals(s.getCaster())) {
                                        found = true;
                                    }
                                }
                                if (!found) {
                                    this.atm.setMana(p, this.atm.getMana(p) - spell.getCost());
                                    // Each cast gets its own Spell carrying this caster and
                                    // location, separate from the template returned by
                                    // getSpellFromLoreLine.
                                    final Spell newSpell = new Spell(spell.getName(), spell.getType(), spell.getTier(), p, spell.getEffect(), spell.getPotion(), p.getLocation(), spell.getDamage(), spell.getRadius(), spell.getTimer(), spell.getAffectTeammates(), spell.getAffectEnemy(), spell.getAffectMobs(), spell.getAffectSelf(), spell.getSound(), spell.getPitch(), spell.getVolume());
                                    this.main.auraspells.add(newSpell);
                                    // Aura casts pass true as the second argument; castDistance
                                    // passes false.
                                    this.msm.doSpell(newSpell, true);
                                }
                                else {
                                    p.sendMessage(ChatColor.RED + "[MageSpells] You already have an aura spell active!");
                                }
                            }
                        }
                        else {
                            p.sendMessage("[MageSpells] You are not powerful enough to use this spell!");
                        }
                    }
                }
            }
            catch (IndexOutOfBoundsException ex) {}
        }
    }
    
    /**
     * Launches a projectile spell. Unlike the other two casts, this one reads lore index 0, the
     * first line, and checks no spell type, so any spell that resolves from that line is fired.
     * The MageSpells.cast permission is checked only after the lore is read.
     */
    public void castDistance(final Player player) {
        if (this.wm.isWand(player.getItemInHand())) {
            try {
                if (player.getItemInHand().getItemMeta().hasLore()) {
                    String line = player.getItemInHand().getItemMeta().getLore().get(0);
                    if (!line.equalsIgnoreCase("") && line != null) {
                        line = line.toLowerCase();
                        if (player.hasPermission("MageSpells.cast")) {
                            // getDirection returns a unit vector, so spellPath always has length
                            // 2, pointing where the player looks.
                            final Vector spellPath = player.getEyeLocation().getDirection().multiply(2);
                            final Spell spell = this.util.getSpellFromLoreLine(line);
                            // An unrecognised lore line ends the cast without a message or a mana
                            // charge.
                            if (spell == null) {
                                return;
                            }
                            if (player.hasPermission("MageSpells.spell." + spell.getTier())) {
                                if (this.atm.getMana(player) - spell.getCost() >= 0.0) {
                                    this.atm.setMana(player, this.atm.getMana(player) - spell.getCost());
                                    // The spell starts at the eye location, not the feet. The next
                                    // two lines reach the new spell as the last list element, so
                                    // nothing may be added to activeSpells between these calls.
                                    this.main.activeSpells.add(new Spell(spell.getName(), spell.getType(), spell.getTier(), player, spell.getEffect(), spell.getPotion(), player.getEyeLocation(), spell.getMaxDistance(), spell.getDamage(), spell.getRadius(), spell.getAffectTeammates(), spell.getAffectEnemy(), spell.getAffectSelf(), spell.getAffectMobs(), spell.getSound(), spell.getPitch(), spell.getVolume()));
                                    this.main.activeSpells.get(this.main.activeSpells.size() - 1).setVectorPath(spellPath);
                                    this.msm.doSpell(this.main.activeSpells.get(this.main.activeSpells.size() - 1), false);
                                }
                            }
                            else {
                                player.sendMessage("[MageSpells] You are not powerful enough to use this spell!");
                            }
                        }
                    }
                }
            }
            catch (IndexOutOfBoundsException ex) {}
        }
    }
}
