/*
 * Speeds up soup use on right-click: in worlds named in enabled_worlds, a player holding mushroom
 * soup regains health or food at once and the soup becomes a bowl. Each branch needs a missing
 * stat, its config flag and its permission. Every setting is read from the plugin config on each
 * event, so /soups changes apply without re-registering the listener.
 */
package com.nortedex.soups.main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Events implements Listener {

	
	private Main pl;
	public Events(Main plugin) {
		pl = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void FastSoup(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action action = e.getAction();
		
		if(!pl.getConfig().getList("enabled_worlds").contains(e.getPlayer().getWorld().getName()))
			return;
		
		//Fast_Soup
		if(p.getHealth() < 20 && pl.getConfig().getBoolean("fast_soup") && p.hasPermission("soups.use.fastsoup")) {
			if(action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
				if(p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {

					// Adds the configured health and caps it at max health; with 15 health, health
					// set to 7 and max 20, the sum 22 exceeds 20, so health becomes 20.
					p.setHealth(p.getHealth() + pl.getConfig().getInt("health") > p.getMaxHealth() ? p.getMaxHealth() : p.getHealth() + pl.getConfig().getInt("health"));
					p.getItemInHand().setType(Material.BOWL);
					if(p.isSprinting())
						p.setSprinting(false);
					
				}
			}
		}
		//Fast_Eat
		if(p.getFoodLevel() < 20 && pl.getConfig().getBoolean("fast_eat") && p.hasPermission("soups.use.fasteat")) { 
			if(action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
				if(p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {
					
					p.setFoodLevel(p.getFoodLevel() + pl.getConfig().getInt("hunger"));
					e.getItem().setType(Material.BOWL);
					if(p.isSprinting())
						p.setSprinting(false);
					
				}
			}
		}
	}

}
