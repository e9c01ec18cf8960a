/*
 * Binds loaded spells to wands by rewriting the wand item's lore and charging the spell's money
 * cost through Vault. Lore index 0 holds the primary spell line (BOLT or SPRAY, read by
 * castDistance), and index 1 holds the secondary line (AURA or DIRECT, read by castClose and
 * castAura). addPrimary and addSecondary edit the wand in the player's hand, addPrimaryWithoutWand
 * hands out a new wand from a named definition, and bind returns an edited copy after firing
 * WandBindEvent. Each path requires the tier permission, and the tier listed among the wand's
 * nodes, before any money is taken.
 */
package me.EvlaLin.mage.Managers.MageWandManager;

import java.util.Arrays;

import me.EvlaLin.mage.API.WandBindEvent;
import me.EvlaLin.mage.Enum.SpellType;
import me.EvlaLin.mage.Main;
import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.Wand;
import me.EvlaLin.mage.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WandBindingManager
{
    public Main main;
    public FileConfiguration config;
    public Economy economy;
    public Utils util;
    public WandManager wm;

	/**
	 * wm is read from main here, so main must create its WandManager before this constructor runs.
	 */
	public WandBindingManager(Main main) {
		this.main = main;
		this.config = main.config;
		this.economy = Main.economy;
		this.util = main.util;
		this.wm = main.wm;
	}
	
    /**
     * Binds the named spell as primary on the held wand. The name is matched case-insensitively
     * against every loaded spell, and NoSpellExists is sent only when none matched.
     */
    public void addPrimary(Player player, String name) {
        boolean found = false;
        ItemStack i = player.getItemInHand();
        if (i != null && i.getType() != Material.AIR) {
            if (wm.isWand(player.getItemInHand())) {
                ItemMeta meta = player.getItemInHand().getItemMeta();
                for (LoadedSpell spell : main.loadedSpells) {
                    if (spell.getName().equalsIgnoreCase(name.toLowerCase())) {
                        found = true;
                        if (player.hasPermission("MageSpells.spell." + spell.getTier())) {
                            Wand w = wm.getWand(player.getItemInHand());
                            boolean hasNode = false;
                            // A wand allows a tier only when one of its nodes equals the tier
                            // name, ignoring case; for example, nodes [fire, ice] allow the tier
                            // "ICE".
                            for (String str : w.getNodes()) {
                                if (spell.getTier().equalsIgnoreCase(str)) {
                                    hasNode = true;
                                }
                            }
                            if (hasNode) {
                                if (spell.getSpellType() == SpellType.BOLT || spell.getSpellType() == SpellType.SPRAY) {
                                    // Money is withdrawn before the lore is written, and the title
                                    // placeholder is filled with the name as typed, upper-cased.
                                    if (economy.has(player, spell.getMoneyCost())) {
                                        economy.withdrawPlayer(player, spell.getMoneyCost());
                                        // With two or more lines, the secondary line at index 1 is
                                        // kept and any lines after it are dropped. Otherwise the
                                        // lore becomes a single primary line, replacing a lone
                                        // line already there.
                                        if (meta.hasLore() && meta.getLore().size() >= 2) {
                                            String[] s = {util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle"), name.toUpperCase())), meta.getLore().get(1)};
                                            meta.setLore(Arrays.asList(s));
                                            player.getItemInHand().setItemMeta(meta);
                                        } else {
                                            // Only this branch falls back to an empty title when
                                            // the config key is missing.
                                            String[] s = {util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle", ""), name.toUpperCase()))};
                                            meta.setLore(Arrays.asList(s));
                                            player.getItemInHand().setItemMeta(meta);
                                        }
                                    } else
                                        player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));
                                } else
                                    player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.WrongTypeForPrimary"), spell)));
                            } else player.sendMessage(util.colorize(config.getString("Mage.Chat.DenyBinding")));
                        } else
                            player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
                    }
                }
                if (!found) player.sendMessage(util.colorize(config.getString("Mage.Chat.NoSpellExists")));
            } else player.sendMessage(util.colorize(config.getString("Mage.Chat.NeedWand")));
        } else player.sendMessage(util.colorize(config.getString("Mage.Chat.NeedWand")));
    }

    /**
     * Gives the player a new wand of the named definition with the spell bound as primary, instead
     * of editing a held item.
     */
    public void addPrimaryWithoutWand(Player player, String name, String wandName) {
        boolean found = false;
        Wand w = wm.getWand(wandName);
        if (w != null) {
            ItemStack stick = w.getWand();
            ItemMeta meta = stick.getItemMeta();

            for (LoadedSpell spell : main.loadedSpells) {
                if (spell.getName().equalsIgnoreCase(name.toLowerCase())) {
                    found = true;
                    if (player.hasPermission("MageSpells.spell." + spell.getTier())) {
                        boolean hasNode = false;
                        for (String str : w.getNodes()) {
                            if (spell.getTier().equalsIgnoreCase(str)) {
                                hasNode = true;
                            }
                        }
                        if (hasNode) {
                            if (spell.getSpellType() == SpellType.BOLT || spell.getSpellType() == SpellType.SPRAY) {
                                if (economy.has(player, spell.getMoneyCost())) {
                                    economy.withdrawPlayer(player, spell.getMoneyCost());
                                    // The empty second line keeps index 1 present, so the close
                                    // and aura cast code reads an empty line there instead of
                                    // hitting IndexOutOfBoundsException.
                                    String[] s = {
                                            util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle"), name.toUpperCase())),
                                            ""};
                                    meta.setLore(Arrays.asList(s));
                                    stick.setItemMeta(meta);
                                    // What the full inventory can't hold is dropped at the
                                    // player's feet, so the paid wand is not lost.
                                    for (ItemStack left : player.getInventory().addItem(stick).values()) {
                                        player.getWorld().dropItem(player.getLocation(), left);
                                    }
                                } else
                                    player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));
                            } else
                                player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.WrongTypeForPrimary"), spell)));
                        } else player.sendMessage(util.colorize(config.getString("Mage.Chat.DenyBinding")));
                    } else
                        player.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
                }
            }
            if (!found) player.sendMessage(util.colorize(config.getString("Mage.Chat.NoSpellExists")));
        } else player.sendMessage(util.colorize(config.getString("Mage.Chat.NoWandExists")));
    }
    /**
     * Returns a copy of wanditem with the spell written into the lore slot for its type, or null
     * when the tier permission or wand node is missing. When money is short, or a WandBindEvent
     * listener cancels, the copy comes back with its lore unchanged; a shortage also sends
     * NotEnoughMoney. Money is withdrawn only after the event passes.
     */
    public ItemStack bind(Wand wand, ItemStack wanditem, LoadedSpell spell, Player p) {
        ItemStack w = wanditem.clone();
        ItemMeta meta = w.getItemMeta();
        if (p.hasPermission("MageSpells.spell." + spell.getTier())) {
            boolean hasNode = false;
            for (String str : wand.getNodes()) {
                if (spell.getTier().equalsIgnoreCase(str)) {
                    hasNode = true;
                }
            }
            if (hasNode) {
                if (economy.has(p, spell.getMoneyCost())) {
                    // Listeners receive the original wanditem, not the copy being edited.
                    WandBindEvent wandBindEvent = new WandBindEvent(p, wand, wanditem, spell);
                    Bukkit.getServer().getPluginManager().callEvent(wandBindEvent);
                    if (!wandBindEvent.isCancelled()) {
                        economy.withdrawPlayer(p, spell.getMoneyCost());
                        if (spell.getSpellType() == SpellType.BOLT || spell.getSpellType() == SpellType.SPRAY) {
                            // Uses the same primary layout as addPrimary: keep index 1 when it
                            // exists, otherwise write a single line.
                            if (meta.hasLore() && meta.getLore().size() >= 2) {
                                String[] s = {
                                        util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle"), spell.getName().toUpperCase())),
                                        meta.getLore().get(1)};
                                meta.setLore(Arrays.asList(s));
                            } else {
                                String[] s = {
                                        util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.MainSpellTitle", ""), spell.getName().toUpperCase()))};
                                meta.setLore(Arrays.asList(s));
                            }
                        } else if (spell.getSpellType() == SpellType.AURA || spell.getSpellType() == SpellType.DIRECT) {
                            if (meta.hasLore()) {
                                String[] s = {
                                        meta.getLore().get(0),
                                        util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), spell.getName().toUpperCase()))};
                                meta.setLore(Arrays.asList(s));
                            } else {
                                String[] s = {"", util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), spell.getName().toUpperCase()))};
                                meta.setLore(Arrays.asList(s));
                            }
                        }
                    }

                } else
                    p.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));
                // Reached for every outcome once the node check passes, including the short-money
                // and cancelled cases.
                w.setItemMeta(meta);
                return w;
            }
            p.sendMessage(util.colorize(config.getString("Mage.Chat.DenyBinding")));
            return null;
        }
        p.sendMessage(util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
        return null;
    }


    /**
     * Binds the named spell as secondary on the held wand; only AURA and DIRECT spells are
     * accepted, and others get WrongTypeForSecondary.
     */
    public void addSecondary(Player player, String name)
    {
        boolean found = false;
        ItemStack i = player.getItemInHand();
        if (i != null && i.getType() != Material.AIR)
        {
            if (wm.isWand(player.getItemInHand()))
            {
                ItemMeta meta = player.getItemInHand().getItemMeta();
                for (LoadedSpell spell : main.loadedSpells)
                {
                    if (spell.getName().equalsIgnoreCase(name.toLowerCase()))
                    {
                        found = true;
                        if (player.hasPermission("MageSpells.spell." + spell.getTier()))
                        {
                            Wand w = wm.getWand(player.getItemInHand());
                            boolean hasNode = false;
                            for (String str : w.getNodes())
                            {
                                if (spell.getTier().equalsIgnoreCase(str))
                                {
                                    hasNode = true;
                                }
                            }
                            if (hasNode)
                            {
                                if (spell.getSpellType() == SpellType.AURA || spell.getSpellType() == SpellType.DIRECT)
                                {
                                    if (economy.has(player, spell.getMoneyCost()))
                                    {
                                        economy.withdrawPlayer(player, spell.getMoneyCost());
                                        // Existing lore keeps its first line and loses everything
                                        // after it to the new spell line; for example, [primary,
                                        // old, extra] becomes [primary, new].
                                        if (meta.hasLore())
                                        {
                                            String[] s = {meta.getLore().get(0),
                                                    this.util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), name.toUpperCase()))};
                                            meta.setLore(Arrays.asList(s));
                                            player.getItemInHand().setItemMeta(meta);
                                        }
                                        else
                                        {
                                            String[] s = {"", this.util.colorize(util.fillPlaceHolderWithoutSpell(config.getString("Mage.Chat.LoreSpell"), name.toUpperCase()))};
                                            meta.setLore(Arrays.asList(s));
                                            player.getItemInHand().setItemMeta(meta);
                                        }
                                    }
                                    else player.sendMessage(this.util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NotEnoughMoney"), spell)));
                                }
                                else
                                {
                                    player.sendMessage(this.util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.WrongTypeForSecondary"), spell)));
                                }
                            }
                            else
                            {
                                player.sendMessage(this.util.colorize(config.getString("Mage.Chat.DenyBinding")));
                            }
                        }
                        else
                        {
                            player.sendMessage(this.util.colorize(util.fillPlaceHolderWithSpell(config.getString("Mage.Chat.NoPermission"), spell)));
                        }
                    }
                }
            }
            else
            {
                player.sendMessage(this.util.colorize(config.getString("Mage.Chat.NeedWand")));
                // Setting found here stops NoSpellExists from following the NeedWand message.
                found = true;
            }
            if (!found) player.sendMessage(this.util.colorize(config.getString("Mage.Chat.NoSpellExists")));
        }
        else player.sendMessage(this.util.colorize(config.getString("Mage.Chat.NeedWand")));
    }
}
