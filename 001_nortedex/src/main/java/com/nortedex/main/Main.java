/*
 * Bukkit plugin that adds two shapeless recipes making renamed mushroom soup, a workbench command,
 * and instant soup healing on right-click. onEnable registers the recipes and this class as its
 * own event listener, then writes the default config. onRightClick reads "health", "hunger" and
 * "enabled_worlds" from that config on every click, so edits to those values apply after a config
 * reload without re-registering anything.
 */
package com.nortedex.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {		
		cacti();
		chocolate();
		getServer().getPluginManager().registerEvents(this, this);
		List<String> worlds = new ArrayList<>();
		worlds.add("world");
		getConfig().addDefault("health", 6);
		getConfig().addDefault("hunger", 4);
		getConfig().addDefault("enabled_worlds", worlds);
		// copyDefaults(true) puts the missing default keys into the live config so saveConfig
		// writes them, while keys already set keep their values.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	
	private void cacti() {
		ItemStack cacti = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = cacti.getItemMeta();
		meta.setDisplayName("Cacti Juice");
		cacti.setItemMeta(meta);
		ShapelessRecipe cactijuice = new ShapelessRecipe(cacti);
		cactijuice.addIngredient(1, Material.BOWL);
		// One bowl plus two cacti in any grid layout yields one "Cacti Juice".
		cactijuice.addIngredient(2, Material.CACTUS);
		Bukkit.getServer().addRecipe(cactijuice);
	}
	
	private void chocolate() {
		ItemStack chocolate = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = chocolate.getItemMeta();
		meta.setDisplayName("Chocolate Milk");
		chocolate.setItemMeta(meta);
		ShapelessRecipe chocolatemilk = new ShapelessRecipe(chocolate);
		chocolatemilk.addIngredient(1, Material.BOWL);
		// Only ink sacks with data value 3 match this ingredient, so other ink sack variants won't
		// craft "Chocolate Milk".
		chocolatemilk.addIngredient(1, Material.INK_SACK, 3);
		Bukkit.getServer().addRecipe(chocolatemilk);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_GREEN
					+ "[" + ChatColor.DARK_AQUA + "Soups" + ChatColor.DARK_GREEN
					+ "] " + ChatColor.RED + "This command can only be used by a player.");
			// Returning false makes Bukkit also send the command's usage text to the console
			// sender.
			return false;
		}else {
			Player p = (Player) sender;
			// A player using another label, or lacking the permission, falls through to the
			// permission message.
			if((commandLabel.equalsIgnoreCase("workbench") || commandLabel.equalsIgnoreCase("wb"))
					&& p.hasPermission("soups.use.wb")) {
				// A null location opens the grid at the player, and force true opens it without a
				// real crafting table.
				p.openWorkbench(null, true);
			}else {
				p.sendMessage(ChatColor.DARK_GREEN
						+ "[" + ChatColor.DARK_AQUA + "Soups" + ChatColor.DARK_GREEN
						+ "] " + ChatColor.RED + "You don't have permission to perform this command.");
			}
			// Returning true suppresses the usage text even when permission was denied.
			return true;
		}
	}
	
	/**
	 * HIGHEST priority runs this after the lower-priority listeners for the same click.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRightClick(PlayerInteractEvent event) {
		if(!(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;
		if(event.getItem() == null)
			return;
		if(!(event.getItem().getType() == Material.MUSHROOM_SOUP))
			return;
		if(!(event.getPlayer().hasPermission("soups.use.fs")))
			return;
		// Worlds match by exact name against the configured list, so the default list enables only
		// "world".
		if(!getConfig().getList("enabled_worlds").contains(event.getPlayer().getWorld().getName()))
			return;
		// Soup is used only if healing keeps health at or below the player's maximum, e.g. 16 + 6 =
		// 22 skips it at 20 and the bowl stays full.
		if((event.getPlayer().getHealth() + getConfig().getInt("health")) > event.getPlayer().getMaxHealth())
			return;
		
		// heal and feed by the configured amounts, leaving an empty bowl
		event.getPlayer().setHealth((event.getPlayer().getHealth() + getConfig().getInt("health")));
		event.getPlayer().setFoodLevel(event.getPlayer().getFoodLevel() + getConfig().getInt("hunger"));
		event.getItem().setType(Material.BOWL);
	}

}
