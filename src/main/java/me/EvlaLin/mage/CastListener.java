/*
 * Turns wand clicks into spell casts and sets up or tears down mana state as players join and
 * quit. Players holding a wand who have the MageSpells.mage permission or are op cast spells.
 * Left-clicking air calls castDistance, right-clicking air calls castAura, and right-clicking an
 * entity calls castClose. Before any cast, missing mana is set to 100.0.
 */
package me.EvlaLin.mage;

import me.EvlaLin.mage.Managers.MageSpellsManager;
import me.EvlaLin.mage.Managers.CastingManager.CastManager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class CastListener implements Listener {

	public FileConfiguration config;
	private Main main;

	private CastManager cm;
	private MageSpellsManager msm;

	/**
	 * References are copied once here, so later reassignment of these plugin fields is not seen by
	 * this listener.
	 */
	public CastListener(Main plugin) {
		config = plugin.config;
		main = plugin;
		cm = plugin.cm;
		msm = plugin.msm;
	}

	public boolean isWand(ItemStack i){
		return main.wm.isWand(i);
	}

	@EventHandler
	public void onCastEvent(PlayerInteractEvent e){
		if (isWand(e.getPlayer().getItemInHand())){
			// Stays true when sd is null, so casting is then never blocked by region.
			boolean allow = true;
			if (main.sd != null){
				allow = main.sd.allowSpellInRegion(e.getPlayer());
			}
			if (e.getPlayer() != null){
				Player p = e.getPlayer();
				if (p.hasPermission("MageSpells.mage") || p.isOp()){
					if (allow){
						if (!main.atm.hasMana(p)){
							main.atm.setMana(p, 100.0);
						}
						// Any other action, such as clicking a block, casts nothing.
						if (e.getAction() == Action.LEFT_CLICK_AIR){
							cm.castDistance(p);
						} else if  (e.getAction() == Action.RIGHT_CLICK_AIR){
							cm.castAura(p);
						}
					} else {
						p.sendMessage(ChatColor.RED + "[MageSpells] PvP is not allowed here!");
					}
				}
			}
		}
	}

	@EventHandler
	public void onCastEvent(PlayerInteractEntityEvent e){
		if (isWand(e.getPlayer().getItemInHand())){
			boolean allow = true;
			if (main.sd != null){
				allow = main.sd.allowSpellInRegion(e.getPlayer());
			}
			if (e.getRightClicked() != null){
				Player p = e.getPlayer();
				if (p.hasPermission("MageSpells.mage") || p.isOp()){
					if (allow){
						if (!main.atm.hasMana(p)){
							main.atm.setMana(p, 100.0);
						}
						// The clicked entity is passed on as the spell's target.
						cm.castClose(p, e.getRightClicked());	
					} else {
						p.sendMessage(ChatColor.RED + "[MageSpells] PvP is not allowed here!");
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if (p.hasPermission("MageSpells.mage") || p.isOp()){
			System.out.println("player has perms");
			// A player who already has mana, for example 40.0, keeps it; only a player without
			// mana gets 100.0.
			main.atm.setMana(p, main.atm.hasMana(p)? main.atm.getMana(p): 100.0);
			msm.doManaBar(p);
		}

	}
	
	 @EventHandler
	 public void onPlayerQuit(PlayerQuitEvent event) {
		 Player p = event.getPlayer();
		 // Only players whose name has an entry in manaTasks get removeManaBar called.
		 if (main.atm.manaTasks.containsKey(p.getName())){
			 msm.removeManaBar(p);
		 }
	 }
}
