/*
 * Turns a right click with mushroom soup into instant healing and feeding in the worlds listed
 * under Enabled_worlds, using amounts and toggles read fresh from the plugin config on every
 * event.
 */
package com.nortedex.soups.main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SoupListener implements Listener{
	
	private Main plugin;
	
	public SoupListener(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void FastSoup(PlayerInteractEvent e) {			
		Player p = e.getPlayer();
		Action action = e.getAction();
		// A world that is not in the list returns before either effect is checked.
		if (!(plugin.getConfig().getList("Enabled_worlds").contains(e.getPlayer().getWorld().getName()))) return;
		if (p.getHealth() < 20 && plugin.getConfig().getBoolean("Toggles.Fast_soup.Enabled") && (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) && (p.getItemInHand().getType() == Material.MUSHROOM_SOUP)){
			// Adds the Health amount and caps it at max health: at 15 health with Health 7, the
			// sum of 22 exceeds 20, so health becomes 20.
			p.setHealth(p.getHealth() + plugin.getConfig().getInt("Health") > p.getMaxHealth() ? p.getMaxHealth() : p.getHealth() + plugin.getConfig().getInt("Health"));
			p.getItemInHand().setType(Material.BOWL);
			if (p.isSprinting()){
				p.setSprinting(false);
			}
		}
		if (p.getFoodLevel() < 20 && plugin.getConfig().getBoolean("Toggles.Fast_eat.Enabled") && (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) && (p.getItemInHand().getType() == Material.MUSHROOM_SOUP)){
			// Unlike health, food gets no cap here, so 18 plus a Hunger of 6 is passed on as 24.
			p.setFoodLevel(p.getFoodLevel()+plugin.getConfig().getInt("Hunger"));
			e.getItem().setType(Material.BOWL);
			if (p.isSprinting()){
				p.setSprinting(false);
			}
		}	
	}
}
