/*
 * Keeps each player's mana, keyed by player name and capped at 100 when written, and draws it on
 * the action bar as a bracketed bar of 25 segments through the TitleManager API. displayMana reads
 * the value through getMana, so a value must already be stored for the player (hasMana true)
 * before it is called; otherwise unboxing the null result throws a NullPointerException. The three
 * colour fields are prefixed to each segment or bracket as they stand.
 */
package me.EvlaLin.mage.Managers;

import io.puharesource.mc.titlemanager.api.ActionbarTitleObject;

import java.util.HashMap;

import me.EvlaLin.mage.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionTitleManager
{
    public Main plugin;
    private HashMap<String, Double> mana = new HashMap<String, Double>();
    public HashMap<String, Integer> manaTasks = new HashMap<String, Integer>();
    public String activeMana;
    public String inactiveMana;
    public String bracketColor;
    public String lowMana;

    public ActionTitleManager(final Main plugin) {
        this.plugin = plugin;
    }

    public void displayMana(final Player p) {
        final StringBuilder sb = new StringBuilder();
        final String leftBracket = "\ufd3e";
        sb.append(ChatColor.GOLD).append(leftBracket);
        // 25 bars, each one standing for 4 mana
        final double bars = this.getMana(p) / 4.0;
        for (int i = 1; i < 26; ++i) {
            final String manabar = "\u25ac";
            // Segment i is active only when bars reaches i. For example, 50 mana gives bars =
            // 12.5, so segments 1 to 12 are active and 13 to 25 are not; 100 mana fills all 25.
            if (bars >= i) {
                sb.append(this.activeMana).append(manabar);
            }
            else {
                sb.append(this.inactiveMana).append(manabar);
            }
        }
        final String rightBracket = "\ufd3f";
        sb.append(this.bracketColor).append(rightBracket);
        new ActionbarTitleObject(sb.toString()).send(p);
    }

    public boolean hasMana(final Player p) {
        return this.mana.get(p.getName()) != null;
    }

    public Double getMana(final Player p) {
        return this.mana.get(p.getName());
    }

    public void setMana(final Player p, final Double mana) {
        // Only the upper bound is enforced. A cost that drives the value below zero is stored
        // unchanged, but callers check for that before writing.
        if (mana <= 100.0) {
            this.mana.put(p.getName(), mana);
        }
        else {
            this.mana.put(p.getName(), 100.0);
        }
    }
}
