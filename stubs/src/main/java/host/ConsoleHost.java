package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/**
 * The console host: does the game server's part for one plugin jar. It loads and enables the
 * plugin as the server would, with the economy and region stand-ins in place, then reads input
 * lines (listed in the README) that act as players and the world.
 */
public class ConsoleHost {

	public final Server server = new Server();
	public final World world = server.getWorld("world");
	public final MemoryEconomy economy = new MemoryEconomy();
	public final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private Player actor;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		if (args.length != 1) {
			System.out.println("usage: java -jar stubs.jar <plugin jar>");
			return;
		}
		ConsoleHost host = new ConsoleHost();
		host.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#")) {
				System.out.println("> " + line);
				try {
					host.run(line);
				} catch (Exception e) {
					System.out.println("error: " + e);
				}
			}
		}
	}

	public Plugin load(File jar) throws Exception {
		server.getServicesManager().register(Economy.class, economy, null);
		server.getPluginManager().addPlugin(worldGuard);
		Plugin plugin = server.getPluginManager().loadPlugin(jar);
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	/**
	 * Carries out one input line; the acting player is the one who joined last or was chosen by
	 * "as".
	 */
	public void run(String line) {
		String[] w = line.split("\\s+");
		if (line.startsWith("/")) {
			server.dispatchCommand(actor, line.substring(1));
		} else if (w[0].equals("join")) {
			actor = player(w[1]);
			server.join(actor);
		} else if (w[0].equals("quit")) {
			server.quit(player(w[1]));
		} else if (w[0].equals("as")) {
			actor = player(w[1]);
		} else if (w[0].equals("op")) {
			player(w[1]).setOp(true);
		} else if (w[0].equals("perm")) {
			player(w[1]).addPermission(w[2]);
		} else if (w[0].equals("money")) {
			economy.setBalance(w[1], Double.parseDouble(w[2]));
		} else if (w[0].equals("give")) {
			actor.getInventory().addItem(new ItemStack(Material.valueOf(w[1].toUpperCase()), w.length > 2 ? Integer.parseInt(w[2]) : 1));
		} else if (w[0].equals("hold")) {
			actor.getInventory().setHeldItemSlot(Integer.parseInt(w[1]));
		} else if (w[0].equals("wear")) {
			wear(new ItemStack(Material.valueOf(w[1].toUpperCase())));
		} else if (w[0].equals("move")) {
			Location at = actor.getLocation();
			actor.teleport(new Location(world, d(w[1]), d(w[2]), d(w[3]), at.getYaw(), at.getPitch()));
		} else if (w[0].equals("face")) {
			Location at = actor.getLocation();
			actor.teleport(new Location(world, at.getX(), at.getY(), at.getZ(), (float) d(w[1]), (float) d(w[2])));
		} else if (w[0].equals("mob")) {
			Entity mob = world.spawnEntity(new Location(world, d(w[2]), d(w[3]), d(w[4])), EntityType.valueOf(w[1].toUpperCase()));
			System.out.println("spawned " + mob.getName() + " at " + mob.getLocation());
		} else if (w[0].equals("region")) {
			ProtectedCuboidRegion region = new ProtectedCuboidRegion(w[1], new Vector(d(w[2]), d(w[3]), d(w[4])), new Vector(d(w[5]), d(w[6]), d(w[7])));
			region.setFlag(DefaultFlag.PVP, StateFlag.State.DENY);
			worldGuard.getRegionManager(world).addRegion(region);
		} else if (w[0].equals("left") || w[0].equals("right")) {
			server.getPluginManager().callEvent(new PlayerInteractEvent(actor, w[0].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR));
		} else if (w[0].equals("click")) {
			for (Entity e : world.getEntities()) {
				if (e.getName().equalsIgnoreCase(w[1])) {
					server.getPluginManager().callEvent(new PlayerInteractEntityEvent(actor, e));
				}
			}
		} else if (w[0].equals("tick")) {
			server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
		} else if (w[0].equals("inv")) {
			showInventory();
		} else {
			System.out.println("unknown input: " + line);
		}
	}

	/**
	 * The player of that name, online or not: a player keeps ops, permissions, inventory and
	 * place between visits, and one who first joins stands at 0, 64, 0 looking towards +z.
	 */
	private Player player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name, new Location(world, 0, World.GROUND, 0)));
		}
		return players.get(name);
	}

	private static double d(String number) {
		return Double.parseDouble(number);
	}

	private void wear(ItemStack piece) {
		String name = piece.getType().name();
		PlayerInventory inv = actor.getInventory();
		if (name.endsWith("HELMET")) {
			inv.setHelmet(piece);
		} else if (name.endsWith("CHESTPLATE")) {
			inv.setChestplate(piece);
		} else if (name.endsWith("LEGGINGS")) {
			inv.setLeggings(piece);
		} else {
			inv.setBoots(piece);
		}
	}

	private void showInventory() {
		PlayerInventory inv = actor.getInventory();
		System.out.println(actor.getName() + " holds slot " + inv.getHeldItemSlot() + ", balance " + economy.getBalance(actor)
				+ ", health " + actor.getHealth() + ", at " + actor.getLocation());
		for (int i = 0; i < inv.getSize(); i++) {
			ItemStack item = inv.getItem(i);
			if (item != null && item.getType() != Material.AIR) {
				StringBuilder sb = new StringBuilder("  slot " + i + ": " + item.getType() + " x" + item.getAmount());
				if (item.hasItemMeta()) {
					sb.append(" \"").append(item.getItemMeta().getDisplayName()).append("\"");
					if (item.getItemMeta().hasLore()) {
						sb.append(" lore ").append(item.getItemMeta().getLore());
					}
				}
				System.out.println(org.bukkit.ChatColor.stripColor(sb.toString()));
			}
		}
		for (ItemStack piece : new ItemStack[] {inv.getHelmet(), inv.getChestplate(), inv.getLeggings(), inv.getBoots()}) {
			if (piece != null) {
				System.out.println("  wearing " + piece.getType());
			}
		}
	}
}
