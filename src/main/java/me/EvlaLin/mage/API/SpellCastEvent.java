/*
 * Carries the Spell built for this one cast rather than the LoadedSpell template that
 * PreSpellCastEvent carries, so listeners see the cast's own object. The cast test shows the mana
 * is already spent when this fires: cancelling here keeps the spell out of the active list but
 * does not give the cost back. Handlers live in one static list, as Bukkit requires.
 */
package me.EvlaLin.mage.API;

import me.EvlaLin.mage.Objects.Spell;
import me.EvlaLin.mage.Objects.Wand;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a cast has made its spell, before the spell runs. Cancelling it keeps the spell from
 * running.
 */
public class SpellCastEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Spell spell;
    private final Wand wand;
    private boolean cancelled;

    public SpellCastEvent(Player player, Spell spell, Wand wand) {
        this.player = player;
        this.spell = spell;
        this.wand = wand;
    }

    public Player getPlayer(){ return player; }

    public Spell getSpell(){ return spell; }

    public Wand getWand(){ return wand; }

    public boolean isCancelled(){ return cancelled; }

    public void setCancelled(boolean cancel){ cancelled = cancel; }

    @Override
    public HandlerList getHandlers(){ return handlers; }

    public static HandlerList getHandlerList(){ return handlers; }
}
