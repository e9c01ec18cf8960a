package me.EvlaLin.mage.Objects;

import java.util.ArrayList;
import java.util.HashMap;

import me.EvlaLin.mage.Enum.SpellType;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/**
 * One cast of a spell. The template's settings are copied into the superclass, alongside the
 * caster, the moving position, the start point and the entities already hit.
 */
public class Spell extends LoadedSpell{

    /**
     * Null until setVectorPath is called.
     */
    private Vector vectorPath;
    private Player player;
    /**
     * The hit lists only grow. Adding the same entity twice keeps both entries, and the getters
     * return these same lists, not copies.
     */
    private ArrayList<Player> playerHit = new ArrayList<Player>();
    private ArrayList<LivingEntity> mobHit = new ArrayList<LivingEntity>();
    private Location location;
    private Location initialLoc;
    /**
     * Stays 0 until a task id is set.
     */
    private int timerTask;

    /**
     * Creates a spell cast by the given player from a loaded spell template
     * @param loadedSpell the spell template to copy
     * @param caster the casting player
     * @param castLocation the starting location of the spell
     */
    public Spell(LoadedSpell loadedSpell,
                 Player caster,
                 Location castLocation){
        // Each template value is passed on one at a time, so a field added to LoadedSpell must be
        // added here too.
        super(loadedSpell.getName(),
                loadedSpell.getSpellType(),
                loadedSpell.getTier(),
                loadedSpell.getEffect(),
                loadedSpell.getPotion(),
                loadedSpell.getMobs(),
                loadedSpell.getItemCost(),
                loadedSpell.getMobDropsEnabled(),
                loadedSpell.getDamage(),
                loadedSpell.getRadius(),
                loadedSpell.getMaxDistance(),
                loadedSpell.getTimer(),
                loadedSpell.getCost(),
                loadedSpell.getCooldown(),
                loadedSpell.getAffectTeammates(),
                loadedSpell.getAffectEnemy(),
                loadedSpell.getAffectMobs(),
                loadedSpell.getMoneyCost(),
                loadedSpell.getAffectSelf(),
                loadedSpell.getSound(),
                loadedSpell.getPitch(),
                loadedSpell.getVolume(),
                loadedSpell.getBookTitle(),
                loadedSpell.getBookLore()
        );
        this.player = caster;
        // The spell keeps the caller's Location object itself, so moving the spell also moves the
        // caller's instance.
        this.location = castLocation;
        // The start point is a copy, so it stays fixed while the live location changes. A null
        // castLocation throws here.
        this.initialLoc = castLocation.clone();
    }

    /**
     * Builds a cast from individual settings instead of a template, with the same per-cast state
     * as the constructor above.
     */
    public Spell(String name,
                 SpellType type,
                 String tier,
                 ArrayList<ParticleAttributes> particleAttributes,
                 ArrayList<PotionEffect> potion,
                 HashMap<EntityType, Double> mobs,
                 HashMap<ItemStack, Integer> itemCost,
                 boolean enableMobDrops,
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
                 String bookLore,
                 Player player,
                 Location location){
        super(
                name, type, tier,
                particleAttributes,
                potion, mobs, itemCost,
                enableMobDrops, damage,
                radius,
                maxDistance,
                timer,
                cost,
                cooldown,
                affectTeammates,
                affectEnemy,
                affectMobs,
                moneyCost,
                affectSelf, sound, pitch, volume, bookTitle, bookLore
        );
        this.player = player;
        this.location = location;
        // As above, this keeps a fixed copy of the start while the live location stays shared. A
        // null location throws here.
        this.initialLoc = location.clone();
    }

    /**
     *  Add Mobs that were hit
     * @param entity Set the mobs that were hit
     */
    public void setMobHit(LivingEntity entity){ mobHit.add(entity); }

    /**
     * Get the mobs that were Hit
     * @return {@link LivingEntity}
     */
    public ArrayList<LivingEntity> getMobHit(){ return mobHit; }

    /**
     * Set the path for the vector
     */
    public void setVectorPath(Vector vectorPath){ this.vectorPath = vectorPath; }

    /**
     * Get the vector path for the spell
     * @return {@link Vector}
     */
    public Vector getVectorPath(){ return vectorPath; }

    /**
     * Returns the players that were hit
     * @return {@link Player}
     */
    public ArrayList<Player> getPlayersHit(){ return playerHit; }

    /**
     *  Add a player hit by this spell
     */
    public void setPlayersHit(Player player){ playerHit.add(player);}

    /**
     * Get the initial location
     * @return {@link Location}
     */
    public Location getInitialLoc() { return initialLoc; }

    /**
     * Get the location of the spell
     * @return {@link Location}
     */
    public Location getLocation() { return location; }

    /**
     * Set the location for the spell
     */
    public void setLocation(Location location){ this.location = location; }

    /**
     * Return the caster
     * @return {@link Player}
     */
    public Player getCaster(){ return player; }

    /**
     * Set the timer Task for the spell
     * @param taskID Set Task ID
     */
    public void setTimerTask(int taskID){ timerTask = taskID; }

    /**
     * Get the timer task id
     */
    public int getTimerTask(){ return timerTask; }


}
