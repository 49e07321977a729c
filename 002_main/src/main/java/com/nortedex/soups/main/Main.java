/*
 * Adds two named mushroom-soup crafting recipes and a soup interaction listener when the plugin is
 * enabled, then writes the config defaults to disk and starts metrics. The recipe item names and
 * lore are read from the config only at enable time. Commands are matched by the alias typed and
 * either reload the config or open a portable workbench, each behind its own permission.
 */
package com.nortedex.soups.main;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * The messages carry section-sign color codes already, so they are sent without translation.
	 */
	static String noperm = "§cYou don't have permission to perform this command.";
	static String onlyplayer = "§cThis command can only be used by a player.";
	static String reloaded = "§eConfiguration file reloaded";
	public Logger logger = Logger.getLogger("minecraft");
	
	public void onEnable() {
		cacti();
		chocolate();
		getServer().getPluginManager().registerEvents(new SoupListener(this), this);
		getConfig().options().copyDefaults(true);
		saveConfig();
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
		     // metrics are optional, errors are ignored
		}
	}

	@SuppressWarnings("deprecation")
	private void cacti() {
		ItemStack cacti = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = cacti.getItemMeta();
		// The lore is one line taken from the config, with '&' color codes turned into real color
		// codes.
		meta.setLore(Arrays.asList(new String[] {ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Cacti.lore"))}));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Cacti.name")));
		cacti.setItemMeta(meta);
		// The recipe keeps this item's meta as it is now, so reloading the config later does not
		// rename soups already registered.
		ShapelessRecipe recipe = new ShapelessRecipe(cacti);
		recipe.addIngredient(1, Material.BOWL);
		// One bowl plus two cactus, in any layout.
		recipe.addIngredient(2, Material.CACTUS);
		Bukkit.getServer().addRecipe(recipe);
	}
	
	@SuppressWarnings("deprecation")
	private void chocolate() {
		ItemStack chocolate = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = chocolate.getItemMeta();
		meta.setLore(Arrays.asList(new String[] {ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Chocolate.lore"))}));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Chocolate.name")));
		chocolate.setItemMeta(meta);
		ShapelessRecipe recipe = new ShapelessRecipe(chocolate);
		recipe.addIngredient(1, Material.BOWL);
		// The ingredient is pinned to data value 3, so only that ink sack variant matches.
		recipe.addIngredient(1, Material.INK_SACK, 3);
		Bukkit.getServer().addRecipe(recipe);
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender s, Command cmd, String cl, String[] args) {
		// The check uses the alias label, not the command name, so each alias has to be listed
		// here.
		if(cl.equalsIgnoreCase("sreload") || cl.equalsIgnoreCase("soupsreload")) {
			if(s.hasPermission("soups.reload")) {
				reloadConfig();
				s.sendMessage(reloaded);
				logger.info("[Soups] " + s.getName() + " reloaded configuration file.");
			} else {
				s.sendMessage(noperm);
			}
		}
		if(cl.equalsIgnoreCase("wb") || cl.equalsIgnoreCase("workbench")) {
			if(s.hasPermission("soups.workbench")) {
				if(!(s instanceof Player)) {
					s.sendMessage(onlyplayer);
				} else {
					Player p = (Player)s;
					// A null location with force set to true opens a crafting grid with no
					// workbench block needed.
					p.openWorkbench(null, true);
				}
			} else {
				s.sendMessage(noperm);
			}
		}
		// Returning true for every label keeps Bukkit from printing the usage text.
		return true;
	}
}
