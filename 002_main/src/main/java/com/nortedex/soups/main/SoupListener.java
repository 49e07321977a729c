/*
 * Handles right-clicks with mushroom soup in listed worlds, turning the soup into an empty bowl
 * for instant healing or feeding, each behind a config toggle.
 */
package com.nortedex.soups.main;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SoupListener implements Listener {
	
	private Main plugin;
	
	public SoupListener(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	@SuppressWarnings("deprecation")
	public void FastSoup(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action a = e.getAction();
		// Worlds are matched by name against the Enabled_worlds list.
		if(!plugin.getConfig().getList("Enabled_worlds").contains(e.getPlayer().getWorld().getName())) {
			return;
		}
		if (p.getHealth() < 20 && plugin.getConfig().getBoolean("Toggles.Fast_soup.enabled")
				&& (a == Action.RIGHT_CLICK_AIR
						|| a == Action.RIGHT_CLICK_BLOCK)
				&& p.getItemInHand().getType() == Material.MUSHROOM_SOUP) { 
			// The result is capped at max health: at 15 health, Health 7 and max 20 gives 22, so
			// 20 is set; with Health 3 it gives 18.
			p.setHealth(p.getHealth() + plugin.getConfig().getInt("Health") > p.getMaxHealth() ? p
						.getMaxHealth() : p.getHealth()
							+ plugin.getConfig().getInt("Health"));
			p.getItemInHand().setType(Material.BOWL);
			p.getWorld().playSound(p.getLocation(), Sound.BURP, 3, 1);
			if (p.isSprinting()) {
				p.setSprinting(false);
			}
		}
		// Once the healing block has turned the soup into a bowl, this type check fails, so
		// feeding only runs when healing was skipped.
		if (p.getFoodLevel() < 20 && plugin.getConfig().getBoolean("Toggles.Fast_eat.enabled")
				&& (a == Action.RIGHT_CLICK_AIR
						|| a == Action.RIGHT_CLICK_BLOCK)
				&& p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {
			p.setFoodLevel(p.getFoodLevel() + plugin.getConfig().getInt("Hunger"));
			e.getItem().setType(Material.BOWL);
			if (p.isSprinting()) {
				p.setSprinting(false);
			}
		}
	}
}
