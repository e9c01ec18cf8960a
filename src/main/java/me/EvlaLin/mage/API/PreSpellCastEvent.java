/*
 * Hands listeners the caster, the config template of the spell about to be cast and the wand, with
 * a cancel flag that starts false. The static HandlerList is shared by every instance, and
 * getHandlerList returns it so Bukkit can register listeners for this class; the cast test shows
 * that a cancelled event leaves the caster's mana untouched.
 */
package me.EvlaLin.mage.API;

import me.EvlaLin.mage.Objects.LoadedSpell;
import me.EvlaLin.mage.Objects.Wand;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a wand casts a spell, before any spell is created. Cancelling it stops the cast.
 */
public class PreSpellCastEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final LoadedSpell spell;
    private final Wand wand;
    private boolean cancelled;

    public PreSpellCastEvent(Player player, LoadedSpell spell, Wand wand) {
        this.player = player;
        this.spell = spell;
        this.wand = wand;
    }

    public Player getPlayer(){ return player; }

    public LoadedSpell getSpell(){ return spell; }

    public Wand getWand(){ return wand; }

    public boolean isCancelled(){ return cancelled; }

    public void setCancelled(boolean cancel){ cancelled = cancel; }

    @Override
    public HandlerList getHandlers(){ return handlers; }

    public static HandlerList getHandlerList(){ return handlers; }
}
