package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the server API's World: one flat world, solid below GROUND and air above, holding
 * players, mobs and dropped items. Sounds, explosions and drops are printed.
 */
public class World {

	public static final int GROUND = 64;

	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private int spawned;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location location) {
		return new Block(Math.floor(location.getY()) < GROUND ? Material.STONE : Material.AIR);
	}

	/**
	 * A copy, so entities may die while a caller walks it.
	 */
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	/**
	 * A mob named after its type and a running number, as zombie1.
	 */
	public Entity spawnEntity(Location location, EntityType type) {
		Entity mob = new LivingEntity(type.name().toLowerCase() + (++spawned), location);
		addEntity(mob);
		return mob;
	}

	/**
	 * The stack lies in the world, named after its type; printed.
	 */
	public Item dropItem(Location location, ItemStack item) {
		Item drop = new Item(item.getType().name().toLowerCase(), location);
		addEntity(drop);
		System.out.println(item.getType() + " x" + item.getAmount() + " dropped at " + location);
		return drop;
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location + " (volume " + volume + ", pitch " + pitch + ")");
	}

	public boolean createExplosion(Location location, float power) {
		System.out.println("explosion of power " + power + " at " + location);
		return true;
	}
}
