/*
 * Registers two shapeless soup recipes whose name and lore come from the config, hooks up the soup
 * listener, writes default config values to disk and starts metrics when the plugin is enabled.
 * The /soups command edits the config keys that the listener reads on each click (Health, Hunger
 * and the two toggles) and saves them at once, so changes take effect without a restart. The wb
 * and workbench labels open a crafting grid for players.
 */
package com.nortedex.soups.main;

import java.io.IOException;
import java.util.Arrays;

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

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Message texts shared by the command branches; the § codes colour chat text, and prefix is
	 * used only for the console log line.
	 */
	static String prefix = "[Soups] ";
	static String noperm = "§cYou don't have permission to perform this command.";
	static String onlyplayer = "§cThis command can only be used by a player.";
	static String reloaded = "§eConfiguration file reloaded";
	static String creload = " reloaded configuration file.";
	static String number = "§3Not enough arguments! §cPlease type in a number";
	static String shelp = "§cPlease type in §7/soups fsenabled §3§otrue §7or §3§ofalse";
	static String noargs = "§3Not enough arguments! §cPlease type §7/soups feenabled §3§otrue §7or §3§ofalse";
	static String wcmd = "§cWrong subcommand! §3§oPlease type §7§o/soups §3§ofor more info!";
	static String heregen = "§7§oHealth regeneration has been set to:§c ";
	static String huregen = "§7§oHunger regeneration has been set to:§c ";

	/**
	 * Recipes are registered before the config is written out, so their text comes from whatever
	 * getConfig returns at that moment, including its defaults.
	 */
	public void onEnable() { 
		
		//cacti
				
		cacti();
		
		//chocolate
		
		chocolate();
		
		//fast soup and fast eat handling
		
		getServer().getPluginManager().registerEvents(new SoupListener(this), this);
		
		//our config
		
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		//metrics
		
		try {
		    // If the metrics start throws IOException, the exception is caught and enabling
		    // carries on.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		}
	}
	private void cacti() {
		ItemStack cacti = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = cacti.getItemMeta();
		// The lore is a single line built from one config string, with & colour codes translated.
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Cacti.lore"))));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Cacti.name")));
		cacti.setItemMeta(meta);
		// Shapeless, so one bowl plus two cactus in any slots yields one named soup.
		ShapelessRecipe recipe = new ShapelessRecipe(cacti);
		recipe.addIngredient(1, Material.BOWL);
		recipe.addIngredient(2, Material.CACTUS);
		Bukkit.getServer().addRecipe(recipe);	   
	}
	private void chocolate() {
		ItemStack chocolate = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = chocolate.getItemMeta();
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Chocolate.lore"))));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Chocolate.name")));
		chocolate.setItemMeta(meta);
		ShapelessRecipe recipe = new ShapelessRecipe(chocolate);
		recipe.addIngredient(1, Material.BOWL);
		// The third argument limits the ink sack to data value 3, so other dyes do not match.
		recipe.addIngredient(1, Material.INK_SACK, 3);
		Bukkit.getServer().addRecipe(recipe);	   
	}
	
	/**
	 * Dispatches on the alias that was typed, not on cmd; every branch, including bad input, ends
	 * by returning true, so Bukkit never prints the usage text from the plugin description.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(label.equalsIgnoreCase("soups")){
			// With no arguments the help list is shown to anyone, with no permission check.
			if(args.length == 0){
        		sender.sendMessage("\u00A7e:-:-:-:-:-:-:-:-:-:-:-:-:-:-:-:" + " \u00A7c" + this.getDescription().getName() + " v" + this.getDescription().getVersion() + " " +"\u00A7e:-:-:-:-:-:-:-:-:-:-:-:-:-:-:-:");
        		sender.sendMessage("§3Main Command§0: §7/soups [subcommand]");
        		sender.sendMessage("§3SubCommands§0:");
        		sender.sendMessage("§2reload§f: §7reloads config file");
        		sender.sendMessage("§2sethealth§f: §7sets the amount of half-hearths to heal");
        		sender.sendMessage("§2sethunger§f: §7sets the amount of half-food levels to heal");
        		sender.sendMessage("§2fsenabled§f: §7toggles fast-souping §3§o{true/false}");
        		sender.sendMessage("§2feenabled§f: §7toggles fast-eating §3§o{true/false}");
        	}
			else if(args[0].equalsIgnoreCase("reload")){	
        		// Operators pass even without the permission node.
        		if(!(sender.hasPermission("soups.reload") || sender.isOp())){
        			sender.sendMessage(noperm);
        		}
        		else{
        			// The listener uses the reloaded values on its next event, but the recipes
        			// keep the name and lore they were given at enable.
        			reloadConfig();
        			sender.sendMessage(reloaded);
        			System.out.println(prefix+sender.getName()+creload);
        		}
        	}
			else if(args[0].equalsIgnoreCase("sethealth")){
        		if(!(sender.hasPermission("soups.admin") || sender.isOp())){
        			sender.sendMessage(noperm);
        		}
        		else if(args.length == 2){
        			int amount;
        			try {
        				// Any int is accepted, including zero or negative values, while input such
        				// as abc or 4.5 throws and returns early with the number message, leaving
        				// the config unchanged.
        				amount = Integer.valueOf(args[1]);
        			} catch (NumberFormatException e) {
        				sender.sendMessage(number);
        				return true;
        			}
        			// Stored as the half-hearts added per soup; saving right away keeps the value
        			// across restarts.
        			getConfig().set("Health", amount);
        			saveConfig();
        			sender.sendMessage(heregen + amount);        			
        		}
        		else sender.sendMessage(number);
			}
			else if(args[0].equalsIgnoreCase("sethunger")){
        		if(!(sender.hasPermission("soups.admin") || sender.isOp())){
        			sender.sendMessage(noperm);
        		}
        		else if(args.length == 2){
        			int amount;
        			try {
        				amount = Integer.valueOf(args[1]);
        			} catch (NumberFormatException e) {
        				sender.sendMessage(number);
        				return true;
        			}
        			getConfig().set("Hunger", amount);
        			saveConfig();
        			sender.sendMessage(huregen + amount);
        		}
        		else sender.sendMessage(number);
			}
			else if(args[0].equalsIgnoreCase("fsenabled")){
        		if(!(sender.hasPermission("soups.admin") || sender.isOp())){
        			sender.sendMessage(noperm);
        		}
        		else if(args.length > 1){
        			// Only true or false, in any case, changes the toggle; any other word just
        			// sends the help text.
        			if(args[1].equalsIgnoreCase("true")){
        				getConfig().set("Toggles.Fast_soup.Enabled", true);
        				sender.sendMessage("§7§oFast_soup has been §2Enabled");
            			saveConfig();
        			}
        			else if(args[1].equalsIgnoreCase("false")){
        				getConfig().set("Toggles.Fast_soup.Enabled", false);
        				sender.sendMessage("§7§oFast_soup has been §4Disabled");
            			saveConfig();
        			}
        			else sender.sendMessage(shelp);
        		}
        		else sender.sendMessage(noargs);
			}
			else if(args[0].equalsIgnoreCase("feenabled")){
        		if(!(sender.hasPermission("soups.admin") || sender.isOp())){
        			sender.sendMessage(noperm);
        		}
        		else if(args.length > 1){
        			if(args[1].equalsIgnoreCase("true")){
        				getConfig().set("Toggles.Fast_eat.Enabled", true);
        				sender.sendMessage("§7§oFast_eat has been §2Enabled");
            			saveConfig();
        			}
        			else if(args[1].equalsIgnoreCase("false")){
        				getConfig().set("Toggles.Fast_eat.Enabled", false);
        				sender.sendMessage("§7§oFast_eat has been §4Disabled");
            			saveConfig();
        			}
        			else sender.sendMessage(shelp);
        		}
        		else sender.sendMessage(noargs);
			}
			
			else sender.sendMessage(wcmd);
        }
		if(label.equalsIgnoreCase("wb") || label.equalsIgnoreCase("workbench")){
    		if(!(sender.hasPermission("soups.workbench") || sender.isOp())){
    			sender.sendMessage(noperm);
    		}
    		else if(!(sender instanceof Player)){
    			sender.sendMessage(onlyplayer);
    		}
    		else{
    			Player p = (Player) sender;
    			// A true force flag opens the crafting grid without needing a workbench block at
    			// the location.
    			p.openWorkbench(null, true);
    		}
    	}
		
		return true;
	}	
}
