/*
 * Resolves what happens when a moving spell meets something. It handles collisions with other
 * players' spells (isNearbySpells) and hits on mobs or players within 1.5 blocks (isNearbyMob,
 * isNearbyPlayers). Zero-radius spells put potions and damage on the hit entity through
 * doOnHitEffect, where players get an armour-based reduction. Spells with a radius hand off to
 * main.auraSpellManager.doRadiusEffect instead. It also plays sounds and particles and decides
 * team membership from permissions. removeSpell cancels a spell's scheduled task and drops it from
 * both spell lists. link must run before use, since util and atm are set only there.
 */
package me.EvlaLin.mage.Managers.SpellManager;

import java.util.ArrayList;

import me.EvlaLin.mage.Enum.SpellType;
import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Managers.ManaManager.ActionTitleManager;
import me.EvlaLin.mage.Objects.ParticleAttributes;
import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class SpellManager
{
    public Main main;
    public FileConfiguration config;
    public Economy economy;
    public Utils util;
    public ActionTitleManager atm;
    
    public SpellManager(final Main main) {
        this.main = main;
        this.config = main.config;
        this.economy = Main.economy;
    }
    
    public void link(final Main main) {
        this.main = main;
        this.util = main.util;
        this.atm = main.atm;
    }
    
    /**
     * The spell is removed from both lists because a Spell may be registered in either
     * main.activeSpells or main.auraspells.
     */
    public void removeSpell(final Spell spell) {
        Bukkit.getScheduler().cancelTask(spell.getTimerTask());
        if (this.main.activeSpells.contains(spell)) {
            this.main.activeSpells.remove(spell);
        }
        if (this.main.auraspells.contains(spell)) {
            this.main.auraspells.remove(spell);
        }
    }
    
    /**
     * Returning true tells the caller that this spell has been removed and its task cancelled.
     */
    public boolean isNearbySpells(final Spell spell) {
        // iterate over a copy, since colliding spells are removed from the list
        for (final Spell otherSpell : (ArrayList<Spell>)this.main.activeSpells.clone()) {
            final double radius = 2.0;
            // Casters are compared by reference, so spells from the same caster, including the
            // spell itself, never collide. Two spells in one world within 2 blocks explode at this
            // spell's location with power 2, and both are removed.
            if (otherSpell.getCaster() != spell.getCaster() && otherSpell.getLocation().getWorld().equals(spell.getLocation().getWorld()) && otherSpell.getLocation().distance(spell.getLocation()) < radius) {
                otherSpell.getLocation().getWorld().createExplosion(spell.getLocation(), 2.0f);
                this.removeSpell(spell);
                this.removeSpell(otherSpell);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Always returns true. With a radius, the area effect runs through auraSpellManager and the
     * player argument is not used.
     */
    public boolean damageEntity(final Spell spell, final Player player) {
        if (spell.getRadius() > 0) {
            this.main.auraSpellManager.doRadiusEffect(spell);
        }
        else {
            this.doOnHitEffect(spell, player);
        }
        return true;
    }
    
    /**
     * Always returns false. isNearbyMob ignores this result and returns true itself once a mob is
     * in range.
     */
    public boolean checkRadiusMob(final Spell spell, final LivingEntity e) {
        if (spell.getRadius() > 0) {
            this.main.auraSpellManager.doRadiusEffect(spell);
        }
        else {
            this.doOnHitEffect(spell, e);
        }
        return false;
    }
    
    /**
     * Scans every entity in the spell's world, skipping players and non-living entities, and stops
     * at the first mob in range. The target point is raised 0.5 above the entity's location. For
     * example, a spell at y 65 and a mob standing at y 64 measure to y 64.5, a distance of 0.5,
     * which counts as a hit.
     */
    public boolean isNearbyMob(final Spell spell) {
        for (final Entity e : spell.getLocation().getWorld().getEntities()) {
            if (e instanceof LivingEntity && !(e instanceof Player)) {
                final LivingEntity le = (LivingEntity)e;
                final double radius = 1.5;
                if (spell.getLocation().distance(le.getLocation().add(0.0, 0.5, 0.0)) < radius) {
                    this.checkRadiusMob(spell, le);
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Players in other worlds are filtered out before distance is measured. Players that the flags
     * exclude are skipped with continue, so later players can still be hit. The method returns at
     * the first player the spell affects.
     */
    public boolean isNearbyPlayers(final Spell spell) {
        final Player caster = spell.getCaster();
        for (final Player player : Bukkit.getOnlinePlayers()) {
            final double radius = 1.5;
            if (spell.getLocation().getWorld().equals(player.getLocation().getWorld()) && spell.getLocation().distance(player.getLocation().add(0.0, 0.5, 0.0)) < radius) {
                // Without affectSelf, the caster is skipped by a case-insensitive name match. With
                // affectSelf, the caster is not skipped. onDifferentTeam(caster, caster) is false,
                // so the caster falls into the teammate branch below.
                if (!spell.getAffectSelf()) {
                    if (player.getName().equalsIgnoreCase(caster.getName())) {
                        continue;
                    }
                    if (this.onDifferentTeam(caster, player)) {
                        if (!spell.getAffectEnemy()) {
                            continue;
                        }
                        return this.damageEntity(spell, player);
                    }
                    else {
                        if (!spell.getAffectTeammates()) {
                            continue;
                        }
                        return this.damageEntity(spell, player);
                    }
                }
                else if (this.onDifferentTeam(caster, player)) {
                    if (!spell.getAffectEnemy()) {
                        continue;
                    }
                    return this.damageEntity(spell, player);
                }
                else {
                    // When affectSelf is set and affectTeammates is not, each same-team player in
                    // range, the caster included, calls damageEntity on the caster and scanning
                    // goes on. For example, a caster with two teammates inside 1.5 blocks triggers
                    // it three times.
                    if (!spell.getAffectTeammates()) {
                        this.damageEntity(spell, caster);
                        continue;
                    }
                    return this.damageEntity(spell, player);
                }
            }
        }
        return false;
    }
    
    public void playParticle(final Location loc, final ParticleAttributes particle) {
        particle.getParticle().display(particle.getOffSetX(), particle.getOffSetY(), particle.getOffSetZ(), particle.getSpeed(), particle.getAmount(), loc, 1000.0);
    }
    
    /**
     * A player's team is the last entry of main.teams whose permission they hold, since later
     * matches overwrite earlier ones. For example, with teams [red, blue] and both permissions,
     * the team is "MageSpells.team.blue". Two players with no team permission both keep "" and
     * count as the same team, while a teamless player and a team member count as different.
     */
    public boolean onDifferentTeam(final Player p, final Player otherPlayer) {
        String player1team = "";
        String player2team = "";
        for (final String team : this.main.teams) {
            if (p.hasPermission("MageSpells.team." + team)) {
                player1team = "MageSpells.team." + team;
            }
            if (otherPlayer.hasPermission("MageSpells.team." + team)) {
                player2team = "MageSpells.team." + team;
            }
        }
        return !player1team.equalsIgnoreCase(player2team);
    }
    
    /**
     * Aura spells follow the caster: the sound plays at the caster's current location and the
     * particles one block above it. The sound still goes through the world of the spell's
     * location. Other spells play at the spell's own location.
     */
    public void playEffect(final Spell spell) {
        if (spell.getSpellType() == SpellType.AURA) {
            spell.getLocation().getWorld().playSound(spell.getCaster().getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
            for (final ParticleAttributes peffect : spell.getEffect()) {
                this.playParticle(spell.getCaster().getLocation().add(0.0, 1.0, 0.0), peffect);
            }
        }
        else {
            spell.getLocation().getWorld().playSound(spell.getLocation(), spell.getSound(), spell.getVolume(), spell.getPitch());
            for (final ParticleAttributes peffect : spell.getEffect()) {
                this.playParticle(spell.getLocation(), peffect);
            }
        }
    }
    
    /**
     * Branches on damage, not radius. A damage above zero applies the on-hit effect; zero or less
     * applies auraSpellManager.doAuraEffect.
     */
    public void check(Spell spell, Player player) {
        if (spell.getDamage() > 0) {
            doOnHitEffect(spell, player);
        } else {
            main.auraSpellManager.doAuraEffect(spell, player);
        }
    }
    
    public void check(Spell spell, LivingEntity e) {
        if (spell.getDamage() > 0) {
            doOnHitEffect(spell, e);
        } else {
            main.auraSpellManager.doAuraEffect(spell, e);
        }
    }
    
    
    // Do on hit effects
    public void doOnHitEffect(Spell spell, Player player) {
        // Only the player overload checks region protection. The damage is cut by the armour
        // fraction, so damage 8 against full diamond (0.8) deals 1.6. The explosion has power 0
        // and is placed at the spell's location.
        boolean allowaffect = true;
        if (main.sd != null) {
            allowaffect = main.sd.allowSpellInRegion(player);
        }
        if (allowaffect) {
            for (PotionEffect potion : spell.getPotion()) {
                player.addPotionEffect(potion);
            }
            double reduction = spell.getDamage() * this.getDamageReduced(player);
            player.damage(spell.getDamage() - reduction);    
            spell.getLocation().getWorld().createExplosion(spell.getLocation(), 0);    
        }  
    }
  
    // Do on hit effects on mobs
    public void doOnHitEffect(Spell spell, LivingEntity e) {
        // Mobs get no region check and no armour reduction, and take the full spell damage.
        for (PotionEffect potion : spell.getPotion()) {
            e.addPotionEffect(potion);
        }
        e.damage(spell.getDamage());
        spell.getLocation().getWorld().createExplosion(spell.getLocation(), 0);    
    }
  
    // Check for damage reduction
    public double getDamageReduced(Player player) {
        PlayerInventory inv = player.getInventory();
        ItemStack boots = inv.getBoots();
        ItemStack helmet = inv.getHelmet();
        ItemStack chest = inv.getChestplate();
        ItemStack pants = inv.getLeggings();
        
        double red = 0;
        
        //Check Helmet
        if (helmet != null) {        
            if (helmet.getType() == Material.LEATHER_HELMET) {
                red += 0.04;
            } else if (helmet.getType() == Material.GOLD_HELMET) {
                red += 0.08;
            } else if (helmet.getType() == Material.CHAINMAIL_HELMET) {
                red += 0.08;
            } else if (helmet.getType() == Material.IRON_HELMET) {
                red += 0.08;
            } else if (helmet.getType() == Material.DIAMOND_HELMET) {
                red += 0.12;
            }
        }
        //Check Boots
        if (boots != null) {        
            if (boots.getType() == Material.LEATHER_BOOTS) {
                red += 0.04;
            } else if (boots.getType() == Material.GOLD_BOOTS) {
                red += 0.04;
            } else if (boots.getType() == Material.CHAINMAIL_BOOTS) {
                red += 0.04;
            } else if (boots.getType() == Material.IRON_BOOTS) {
                red += 0.08;
            } else if (boots.getType() == Material.DIAMOND_BOOTS) {
                red += 0.12;
            }
        }
        //Check Pants
        if (pants != null) {        
            if (pants.getType() == Material.LEATHER_LEGGINGS) {
                red += 0.08;
            } else if (pants.getType() == Material.GOLD_LEGGINGS) {
                red += 0.12;
            } else if (pants.getType() == Material.CHAINMAIL_LEGGINGS) {
                red += 0.16;
            } else if (pants.getType() == Material.IRON_LEGGINGS) {
                red += 0.20;
            } else if (pants.getType() == Material.DIAMOND_LEGGINGS) {
                red += 0.24;
            }
        }
        //Check Chest
        if (chest != null) {        
            if (chest.getType() == Material.LEATHER_CHESTPLATE) {
                red += 0.12;
            } else if (chest.getType() == Material.GOLD_CHESTPLATE) {
                red += 0.20;
            } else if (chest.getType() == Material.CHAINMAIL_CHESTPLATE) {
                red += 0.20;
            } else if (chest.getType() == Material.IRON_CHESTPLATE) {
                red += 0.24;
            } else if (chest.getType() == Material.DIAMOND_CHESTPLATE) {
                red += 0.32;
            }
        }
        return red;
    }
}
