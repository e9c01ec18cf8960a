/*
 * Keeps each player's mana by name, capped at 100, and draws it on the action bar as a 25-segment
 * bar using TitleManager's ActionbarTitleObject. The colour and bracket strings are public fields
 * that must be set before displayMana runs.
 */
package me.EvlaLin.mage.Managers.ManaManager;

import io.puharesource.mc.titlemanager.api.ActionbarTitleObject;

import java.util.HashMap;

import me.EvlaLin.mage.Main;

import org.bukkit.entity.Player;

public class ActionTitleManager {

	public Main plugin;
	
	private HashMap<String, Double> mana = new HashMap<String, Double>();
	
	public HashMap<String, Integer> manaTasks = new HashMap<String, Integer>();
	
	public String activeMana;
	public String inactiveMana;
	public String bracketColor;
	public String lowMana;
	public boolean displayAmount;
	
	public ActionTitleManager(Main plugin) {
		this.plugin = plugin;
	}
	
	public void displayMana(Player p) {
		StringBuilder sb = new StringBuilder();
		if (displayAmount) {
			// Rounds to the nearest whole number, so 42.6 shows as 43.
			sb.append(activeMana).append((int) (getMana(p) + 0.5) + " ");
		}
		String leftBracket = "\uFD3E";
		sb.append(this.bracketColor).append(leftBracket);
		// Each segment stands for 4 mana, and 100 / 4 gives 25 segments. With 42 mana, bars is
		// 10.5, so segments 1 to 10 are active and 15 are inactive. getMana is unboxed here, so
		// the player needs hasMana true first.
		double bars = getMana(p) / 4;
		for (int i = 1; i < 26; i++) {
			String manabar = "\u25AC";
			if (bars >= i) {
				sb.append(this.activeMana).append(manabar);
			} else {
				sb.append(this.inactiveMana).append(manabar);
			}
		}
		String rightBracket = "\uFD3F";
		sb.append(this.bracketColor).append(rightBracket);
		
		new ActionbarTitleObject(sb.toString()).send(p);
	}

	public boolean hasMana(Player p) {
		// This is false until setMana has stored a value under the player's name.
		return (mana.get(p.getName()) != null);
	}
	
	public Double getMana(Player p) {
		return mana.get(p.getName());
	}
	
	public void setMana(Player p, Double mana) {
		// Values above 100 are clamped to 100, and values below zero are stored unchanged.
		if (mana <= 100) {
			this.mana.put(p.getName(), mana);
		} else {//just in case set mana gets called over 100 
			this.mana.put(p.getName(), 100.0);
		}
	}
}
