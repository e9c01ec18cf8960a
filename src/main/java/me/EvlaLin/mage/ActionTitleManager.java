/*
 * Keeps a mana value for each player, keyed by player name and capped at 100 on write, and draws
 * it on the player's action bar as a 25-segment bar through the TitleManager API. The four colour
 * strings are read from config and colorized once, in the constructor, so later config changes
 * aren't picked up by an existing instance.
 */
package me.EvlaLin.mage;

import io.puharesource.mc.titlemanager.api.ActionbarTitleObject;

import java.util.Collection;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionTitleManager {

	public Main plugin;
    
    /**
     * Keyed by player name, not by the Player object, so entries outlive any single Player
     * instance; a player with no entry counts as having no mana.
     */
    private HashMap<String, Double> mana = new HashMap<String, Double>();
    
    public HashMap<String, Integer> manaTasks = new HashMap<>();
    
    public String activeMana, inactiveMana, bracketColor, lowMana;
    
    private String manabar = "\u25ac";

    private String leftBracket = "\uFD3E";
    private String rightBracket = "\uFD3F";
    
    
	public ActionTitleManager(Main plugin)
	{
		this.plugin = plugin;
		
		activeMana = plugin.util.colorize(plugin.config.getString("Mage.Settings.Colors.ActiveMana"));
		inactiveMana = plugin.util.colorize(plugin.config.getString("Mage.Settings.Colors.InactiveMana"));
		bracketColor = plugin.util.colorize(plugin.config.getString("Mage.Settings.Colors.Brackets"));
		lowMana = plugin.util.colorize(plugin.config.getString("Mage.Settings.Colors.LowMana"));
		
		
	}
	
    @SuppressWarnings("deprecation")
	public void displayMana(Player p)
	{
		StringBuilder sb = new StringBuilder();
		
		
		sb.append(ChatColor.GOLD).append(leftBracket);

        int i = 1;
        
        // Each segment stands for 4 mana, so 100 mana fills all 25; for example, 50 mana gives
        // 12.5, making segments 1 to 12 active and 13 to 25 inactive.
        double bars = (this.getMana(p) / 4);
        while (i < 26)
        {
        	if (bars >= i)
        		sb.append(activeMana).append(manabar);
        	else
        		sb.append(inactiveMana).append(manabar);
            i++;
        }
        sb.append(bracketColor).append(rightBracket);

        	ActionbarTitleObject ao = new ActionbarTitleObject(sb.toString());
        	
        	ao.send(p);
        

		
	}
    public boolean hasMana(Player p) 
    {
      return this.mana.get(p.getName()) != null;
    }

    public Collection<String> getPlayers() {
        return this.mana.keySet();
    }

    public Double getMana(Player p) 
    {
      return this.mana.get(p.getName());
    }
    

    public void setMana(Player p, Double mana)
    {
      // Only an upper bound is enforced: 130 is stored as 100.0, while negative values are kept
      // unchanged.
      if (mana <= 100) {
        this.mana.put(p.getName(), mana);
    } else {
        this.mana.put(p.getName(), 100.0);
    }
}
}
