/*
 * Holds one spell's settings exactly as the constructor received them. Nothing is checked or
 * copied, so the lists and maps the getters return are the very objects that were passed in, and a
 * caller that changes them changes the template for every later cast. setTimer is the only setter.
 * The type decides whether the spell binds as a primary or a secondary, and the tier names the
 * power level that both player and wand need, as the refusals in the commands test show.
 */
package me.EvlaLin.mage.Objects;

import java.util.ArrayList;
import java.util.HashMap;

import me.EvlaLin.mage.Enum.SpellType;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * A spell as loaded from the config: the template every cast of it copies.
 */
public class LoadedSpell {

    /**
     * Matched ignoring case by the Utils lookups; wand lore holds it in upper case.
     */
    private String name;
    private SpellType type;
    private String tier;
    private ArrayList<ParticleAttributes> effect;
    private ArrayList<PotionEffect> potion;
    private HashMap<EntityType, Double> mobs;
    private HashMap<ItemStack, Integer> itemCost;
    private boolean mobDropsEnabled;
    private double damage;
    private int radius;
    private double maxDistance;
    /**
     * In ticks.
     */
    private int timer;
    /**
     * Compared with the caster's mana, which is 100 at the start of the cast tests, where a
     * 20-mana fireball leaves 80.
     */
    private double cost;
    private int cooldown;
    /**
     * Which targets a hit may affect; the cast tests show teammates spared while enemies and mobs
     * are hit.
     */
    private boolean affectTeammates, affectEnemy, affectMobs;
    /**
     * Money taken when the spell is bound onto a wand, such as 75 for Curse in the commands test.
     */
    private int moneyCost;
    /**
     * When set, a direct hit also strikes the caster, reduced by her armour, as the 2.7 damage in
     * the cast test shows.
     */
    private boolean affectSelf;
    private Sound sound;
    private float pitch, volume;
    private String bookTitle, bookLore;

    public LoadedSpell(String name,
                       SpellType type,
                       String tier,
                       ArrayList<ParticleAttributes> effect,
                       ArrayList<PotionEffect> potion,
                       HashMap<EntityType, Double> mobs,
                       HashMap<ItemStack, Integer> itemCost,
                       boolean mobDropsEnabled,
                       double damage,
                       int radius,
                       double maxDistance,
                       int timer,
                       double cost,
                       int cooldown,
                       boolean affectTeammates,
                       boolean affectEnemy,
                       boolean affectMobs,
                       int moneyCost,
                       boolean affectSelf,
                       Sound sound,
                       float pitch,
                       float volume,
                       String bookTitle,
                       String bookLore){
        this.name = name;
        this.type = type;
        this.tier = tier;
        this.effect = effect;
        this.potion = potion;
        this.mobs = mobs;
        this.itemCost = itemCost;
        this.mobDropsEnabled = mobDropsEnabled;
        this.damage = damage;
        this.radius = radius;
        this.maxDistance = maxDistance;
        this.timer = timer;
        this.cost = cost;
        this.cooldown = cooldown;
        this.affectTeammates = affectTeammates;
        this.affectEnemy = affectEnemy;
        this.affectMobs = affectMobs;
        this.moneyCost = moneyCost;
        this.affectSelf = affectSelf;
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
        this.bookTitle = bookTitle;
        this.bookLore = bookLore;
    }

    public String getName(){ return name; }

    public SpellType getSpellType(){ return type; }

    public String getTier(){ return tier; }

    /**
     * The same list the constructor got, so entries added here show up in every later cast.
     */
    public ArrayList<ParticleAttributes> getEffect(){ return effect; }

    public ArrayList<PotionEffect> getPotion(){ return potion; }

    /**
     * The drop chance of each mob
     */
    public HashMap<EntityType, Double> getMobs(){ return mobs; }

    /**
     * The items a cast takes, with their amounts
     */
    public HashMap<ItemStack, Integer> getItemCost(){ return itemCost; }

    public boolean getMobDropsEnabled(){ return mobDropsEnabled; }

    /**
     * Health taken from each target before armour; a fireball's 6.0 leaves a 20-health player at
     * 14.0, and only 1.2 gets through full diamond.
     */
    public double getDamage(){ return damage; }

    public int getRadius(){ return radius; }

    /**
     * How far a bolt or spray travels; the frost spray, set to 16, plays its end sound at z 16 in
     * the cast test.
     */
    public double getMaxDistance(){ return maxDistance; }

    /**
     * In ticks, 20 to a second, unlike getCooldown, which is in seconds.
     */
    public int getTimer(){ return timer; }

    /**
     * Set the timer, in ticks
     */
    public void setTimer(int timer){ this.timer = timer; }

    /**
     * The mana cost
     */
    public double getCost(){ return cost; }

    /**
     * In seconds
     */
    public int getCooldown(){ return cooldown; }

    public boolean getAffectTeammates(){ return affectTeammates; }

    public boolean getAffectEnemy(){ return affectEnemy; }

    public boolean getAffectMobs(){ return affectMobs; }

    public int getMoneyCost(){ return moneyCost; }

    public boolean getAffectSelf(){ return affectSelf; }

    public Sound getSound(){ return sound; }

    public float getPitch(){ return pitch; }

    public float getVolume(){ return volume; }

    public String getBookTitle(){ return bookTitle; }

    public String getBookLore(){ return bookLore; }
}
