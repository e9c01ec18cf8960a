package host;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for an economy plug-in: balances kept in memory by player name, set by the host.
 */
public class MemoryEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	public void setBalance(String name, double amount) {
		balances.put(name, amount);
	}

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getName());
		return balance == null ? 0 : balance;
	}

	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	/**
	 * Returns nothing, unlike Vault's withdrawPlayer, which gives an EconomyResponse.
	 */
	public void withdrawPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getName(), getBalance(player) - amount);
		System.out.println(String.format(Locale.ROOT, "%s pays %.2f, balance %.2f", player.getName(), amount, getBalance(player)));
	}
}
