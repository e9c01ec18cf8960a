/*
 * Holds one spell's settings and, for a cast, its running state. The first constructor builds a
 * spell definition with costs, taking the sound as a name and parsing it, and leaves caster and
 * locations null. The other two build cast instances with a caster and a current location. One
 * takes a maximum distance and records a copy of the start location, and the other takes a timer
 * instead. Everything else is plain getters and setters, apart from the hit list, which only
 * grows.
 */
package me.EvlaLin.mage;

import java.util.ArrayList;

import me.EvlaLin.mage.Objects.ParticleAttributes;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Spell {
	
	
    /**
     * Null until setVectorPath is called; no constructor sets it.
     */
    private Vector vectorPath;
	private Player p;
	private boolean AffectTeammates,AffectEnemy, AffectSelf;
	/**
	 * Starts empty for every instance, and only setPlayersHit adds to it.
	 */
	private ArrayList<Player> playerHit = new ArrayList<Player>();
    private ArrayList<ParticleAttributes> effect;
    private Location loc;
    private double maxDistance;
    private Location initialLoc;
    private String name;
    private double damage;
    private double cost;
    private String tier;
    private ArrayList<PotionEffect> potion;
    private String type;
    private int radius;
    private int timer;
    private int moneyCost;
    private int timerTask;
    private Sound sound;
    private float volume, pitch;
	
	/**
	 * Definition constructor: caster, current location and initial location stay null here, and
	 * timerTask stays 0.
	 */
	public Spell(String name, String type, String tier, ArrayList<ParticleAttributes> effect,
			ArrayList<PotionEffect> potion, double damage, int radius, double MaxDistance, int timer, double cost, boolean affectTeammates, boolean affectEnemy, int moneyCost, boolean affectSelf,
			String sound, float pitch, float volume)
    {
        this.effect = effect;
        this.name = name;
        this.type = type;
        this.tier = tier;
        this.potion = potion;
        this.damage = damage;
        this.radius = radius;
        this.maxDistance = MaxDistance;
        this.timer = timer;
        this.cost = cost;
        this.AffectEnemy = affectEnemy;
        this.AffectTeammates = affectTeammates;
        this.moneyCost = moneyCost;
        this.AffectSelf = affectSelf;
        // Upper-cases the name before Sound.valueOf, so "click" and "CLICK" resolve the same way.
        // A name with no matching constant makes valueOf throw IllegalArgumentException, and a
        // null name throws NullPointerException at toUpperCase.
        this.sound = Sound.valueOf(sound.toUpperCase());
        this.pitch = pitch;
        this.volume = volume;
		
	}
	
    /**
     * Distance-limited cast constructor: cost, moneyCost and timer are left at 0, since this
     * signature takes none of them.
     */
    public Spell(String name, String type,
    		String tier, Player p, 
			ArrayList<ParticleAttributes> effect, 
			ArrayList<PotionEffect> potion, Location loc, 
			double MaxDistance, double damage,
			int radius, boolean affectTeammates, boolean affectEnemy, boolean affectSelf, Sound sound,
			float pitch, float volume)
    {
        this.effect = effect;
        this.p = p;
        this.loc = loc;
        this.maxDistance = MaxDistance;
        // A clone, so initialLoc keeps the starting point even if the Location passed as loc is
        // later moved in place.
        this.initialLoc = loc.clone();
        this.name = name;
        this.type = type;
        this.tier = tier;
        this.potion = potion;
        this.damage = damage;
        this.radius = radius;
        this.AffectEnemy = affectEnemy;
        this.AffectTeammates = affectTeammates;
        this.AffectSelf = affectSelf;
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
        
    }
    
    /**
     * Timed cast constructor: maxDistance stays 0 and initialLoc stays null unless setInitialLoc
     * is called afterwards.
     */
    public Spell(String name, String type,
    		String tier, Player p, 
			ArrayList<ParticleAttributes> effect, 
			ArrayList<PotionEffect> potion, Location loc,
			double damage,
			int radius, int timer, boolean affectTeammates, boolean affectEnemy, boolean affectSelf,
			Sound sound, float pitch, float volume)
    {
        this.effect = effect;
        this.p = p;
        this.loc = loc;
        this.name = name;
        this.type = type;
        this.tier = tier;
        this.potion = potion;
        this.damage = damage;
        this.radius = radius;
        this.timer = timer;
        this.AffectEnemy = affectEnemy;
        this.AffectTeammates = affectTeammates;
        this.AffectSelf = affectSelf;
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
        
    }
    
    

    
    public float getVolume()
    {
    	return volume;
    }
    
    public float getPitch()
    {
    	return pitch;
    }
    
    public Sound getSound()
    {
    	return sound;
    }
    
    public void setVectorPath(Vector vectorPath)
    {
    	this.vectorPath = vectorPath;
    }
    
    public Vector getVectorPath()
    {
    	return vectorPath;
    }
    
    public boolean getAffectSelf()
    {
    	return AffectSelf;
    }
    
    public int getMoneyCost()
    {
    	return moneyCost;
    }
    
    public boolean getAffectTeammates()
    {
    	return AffectTeammates;
    }
    
    public boolean getAffectEnemy()
    {
    	return AffectEnemy;
    }

    public double getCost()
    {
    	return cost;
    }
    
    /**
     * Returns the list itself, not a copy, so a caller that changes it changes this spell's hit
     * record.
     */
    public ArrayList<Player> getPlayersHit()
    {
    	return playerHit;
    }
    
    /**
     * Despite the name, this appends rather than replaces, and it doesn't check for duplicates, so
     * the same player added twice appears twice.
     */
    public void setPlayersHit(Player p)
    {
    	playerHit.add(p);
    }
    
    public int getTimer()
    {
    	return timer;
    }
    
    public void setTimer(int timer)
    {
    	this.timer = timer;
    }
    
    public String getTier()
    {
    	return tier;
    }

	public String getType() {
		
		return type;
	}

	public int getRadius()
	{
		return radius;
	}

	public double getMaxDistance() 
	{
		return maxDistance;
	}

	/**
	 * Non-null only after the distance-limited constructor or an explicit setInitialLoc call.
	 */
	public Location getInitialLoc() 
	{
		return initialLoc;
	}



	public Location getLocation() 
	{
		return loc;
	}

	public double getDamage() 
	{
		return damage;
	}

	public String getName() 
	{
		return name;
	}
	public void setInitialLoc(Location initialLoc)
	{
		this.initialLoc = initialLoc;
	}
    
    public void setLocation(Location loc)
    {
    	this.loc =loc;
    }

	public ArrayList<ParticleAttributes> getEffect() 
	{
		return this.effect;
	}

	public ArrayList<PotionEffect> getPotion() 
	{	
		return potion;
	}

	public Player getCaster() {
		
		return p;
	}

	public void setCaster(Player p) {
		
		this.p = p;
	}

	/**
	 * Stores an int task id for the spell's timer; the getter returns 0 until this is called.
	 */
	public void setTimerTask(int i) {
		this.timerTask = i;
		
	}
	
	public int getTimerTask()
	{
		return timerTask;
	}

	
	
}
