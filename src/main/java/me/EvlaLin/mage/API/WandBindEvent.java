/*
 * Gives listeners the binding player, the wand type, the wand item stack about to change and the
 * spell taken from the book. As the commands test shows, a listener that cancels it leaves the
 * book in the inventory, the player's money unspent and the wand's lore as it was. The static
 * HandlerList and getHandlerList follow the pattern Bukkit needs for every custom event.
 */
package me.EvlaLin.mage.API;

import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.Wand;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Fired before a spell book's spell is bound onto a wand item. Cancelling it leaves the wand as it
 * was.
 */
public class WandBindEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Wand wand;
    private final ItemStack wandItem;
    private final LoadedSpell spell;
    private boolean cancelled;

    public WandBindEvent(Player player, Wand wand, ItemStack wandItem, LoadedSpell spell) {
        this.player = player;
        this.wand = wand;
        this.wandItem = wandItem;
        this.spell = spell;
    }

    public Player getPlayer(){ return player; }

    public Wand getWand(){ return wand; }

    public ItemStack getWandItem(){ return wandItem; }

    public LoadedSpell getSpell(){ return spell; }

    public boolean isCancelled(){ return cancelled; }

    public void setCancelled(boolean cancel){ cancelled = cancel; }

    @Override
    public HandlerList getHandlers(){ return handlers; }

    public static HandlerList getHandlerList(){ return handlers; }
}
