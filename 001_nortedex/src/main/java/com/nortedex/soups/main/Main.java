/*
 * Registers two custom soup recipes, the Events listener and metrics on enable, and serves the
 * /soups, /wb and /workbench commands. onEnable builds the recipes first, then registers Events,
 * copies config defaults into config.yml and warns on the console unless the stored version is
 * exactly 2.2. The /soups subcommands write the health, hunger, fast_soup and fast_eat keys that
 * Events rereads on every click, so those changes apply at once. Reload instead disables and
 * re-enables the plugin so that onEnable runs again.
 */
package com.nortedex.soups.main;

import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	
	@Override
	public void onEnable() {
		
		cacti();
		chocolate();
		
		getServer().getPluginManager().registerEvents(new Events(this), this);
		// copyDefaults fills in any keys the file lacks from the plugin's default config, and
		// saveConfig writes them back, so a fresh server ends up with a complete config.yml.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		ConsoleCommandSender c = Bukkit.getConsoleSender();
		// The version is compared as a double for exact equality, so 2.2 passes while 2.1 prints
		// the warning.
		if(getConfig().getDouble("version") == 2.2)
			c.sendMessage("[Soups] §2Your config file is up to date");
		else
			c.sendMessage("[Soups] §cYour config file isn't up to date. Please delete the old one an let it regenerate!");
		
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    // Metrics could not be started; continue without them
		}
	}
	
	
	/**
	 * Builds one mushroom soup named and lored from Soups.Cacti_Juice, with & colour codes
	 * translated and the lore as a single line, and registers it as the shapeless result of one
	 * bowl and two cactus. Because the result is mushroom soup, it also triggers fast-soup and
	 * fast-eat in Events.
	 */
	private void cacti() {
		ItemStack cacti = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = cacti.getItemMeta();
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Cacti_Juice.lore"))));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Cacti_Juice.name")));
		cacti.setItemMeta(meta);
		
		ShapelessRecipe cactijuice = new ShapelessRecipe(cacti);

		cactijuice.addIngredient(1, Material.BOWL);
		cactijuice.addIngredient(2, Material.CACTUS);
		
		getServer().addRecipe(cactijuice);
		
	}
	
	
	
	/**
	 * Follows the same steps as cacti with Soups.Chocolate_Milk; the ingredients are one bowl and
	 * one ink sack of data value 3.
	 */
	private void chocolate() {
		ItemStack chocolate = new ItemStack(Material.MUSHROOM_SOUP, 1);
		ItemMeta meta = chocolate.getItemMeta();
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Chocolate_Milk.lore"))));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Chocolate_Milk.name")));
		chocolate.setItemMeta(meta);
		
		ShapelessRecipe chocolatemilk = new ShapelessRecipe(chocolate);

		chocolatemilk.addIngredient(1, Material.BOWL);
		chocolatemilk.addIngredient(1, Material.INK_SACK, 3);
		
		getServer().addRecipe(chocolatemilk);
		
	}

	/**
	 * Matches on label rather than cmd, so each command is recognised only by the labels soups, wb
	 * or workbench, ignoring case. It always returns true, so Bukkit never prints a usage line,
	 * and an unknown /soups subcommand gets no reply.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		ConsoleCommandSender console = Bukkit.getConsoleSender();
		if(label.equalsIgnoreCase("soups")) {
			if(args.length == 0) {
				sender.sendMessage("§e:-:-:-:-:-:-:-:-: §c" + getDescription().getName() + " v" + getDescription().getVersion() +" §e:-:-:-:-:-:-:-:-:");
	        	sender.sendMessage("§3Main Commands§0:");
	            sender.sendMessage("§7/soups [subcommand]");
	        	sender.sendMessage("§7/wb §f- opens up a virtual workbench");
	            sender.sendMessage("");
	            sender.sendMessage("§3SubCommands§0:");
	            sender.sendMessage("§2reload§f: §7reloads this plugin");
	            sender.sendMessage("§2health§f: §7sets the amount of half-hearths to heal");
	            sender.sendMessage("§2hunger§f: §7sets the amount of half-food levels to heal");
	            sender.sendMessage("§2fsoup§f: §7toggles fast-souping §3§o{true/false}");
	            sender.sendMessage("§2feat§f: §7toggles fast-eating §3§o{true/false}");
                
                
        	} else if (args[0].equalsIgnoreCase("reload")) {
        		// Every admin subcommand accepts either the soups.admin permission or operator
        		// status.
        		if (sender.hasPermission("soups.admin") || sender.isOp()) {
						// The config is reread and the recipes reset first; disabling and enabling
						// then runs onEnable again, which registers the listener and recipes anew.
						 reloadConfig();
						 getServer().resetRecipes();
						getPluginLoader().disablePlugin(this);
	        			getPluginLoader().enablePlugin(this);
						 
						 // Only a console sender gets the [Soups] prefix on the reply.
						 if(sender instanceof ConsoleCommandSender)
						    sender.sendMessage("[Soups] §eSucessfully reloaded §3Soups");
						 else
						    sender.sendMessage("§eSucessfully reloaded §3Soups");
						 
						 console.sendMessage("[Soups] §c" + sender.getName() + " has reloaded §3Soups.");
		                
		                // Besides the console log, every online operator is told who reloaded,
		                // including the sender if they are an operator.
		                for(Player online : Bukkit.getOnlinePlayers()) {
		                		if(online.isOp())
		                			online.sendMessage("[Soups] §c" + sender.getName() + " has reloaded §3Soups.");
		                }
				} else {
					sender.sendMessage("§cYou don't have permission to perform this command.");
				}
			} else if (args[0].equalsIgnoreCase("health")) {
				if (sender.hasPermission("soups.admin") || sender.isOp()) {
					
					// Exactly two arguments are required: /soups health 6 stores 6, which Events
					// adds to the player's health. A third argument falls through to the
					// not-enough-arguments reply.
					if (args.length == 2) {
						// Any int is stored, including zero or a negative. Other text gets the
						// reply asking for a number.
						int amount;
						try {
							amount = Integer.valueOf(args[1]);
						} catch (NumberFormatException e) {
							sender.sendMessage("§3Not enough arguments! §cPlease type in a number");
							return true;
						}
						getConfig().set("health", amount);
						saveConfig();
						
						sender.sendMessage("§7§oHealth regeneration has been set to:§c "  + amount);
						
					} else {
						sender.sendMessage("§3Not enough arguments! §cPlease type in a number");
					}
					
				} else {
					sender.sendMessage("§cYou don't have permission to perform this command.");
				}
			} else if (args[0].equalsIgnoreCase("hunger")) {
				if(sender.hasPermission("soups.admin") || sender.isOp()) {
					if(args.length == 2) {
						// Parsed the same way as health; the stored amount is added to the food
						// level on each fast-eat, so a value of 6 with food at 10 gives 16.
						int amount;
						try {
							amount = Integer.valueOf(args[1]);
						} catch (NumberFormatException e) {
							sender.sendMessage("§3Not enough arguments! §cPlease type in a number");
							return true;
						}
						getConfig().set("hunger", amount);
						saveConfig();
						
						sender.sendMessage("§7§oHunger regeneration has been set to:§c "  + amount);
						
					} else {
						sender.sendMessage("§3Not enough arguments! §cPlease type in a number");
					}
				} else {
					sender.sendMessage("§cYou don't have permission to perform this command.");
				}
			} else if (args[0].equalsIgnoreCase("fsoup")) {
				if(sender.hasPermission("soups.admin") || sender.isOp()) {
					// Any count above one is accepted and only args[1] is read. true or false, in
					// any case, is saved; any other word gets only the usage hint.
					if(args.length > 1) {
						if(args[1].equalsIgnoreCase("true")) {
							getConfig().set("fast_soup", true);
							sender.sendMessage("§7§oFast_souping has been §2Enabled");
							saveConfig();
						} else if(args[1].equalsIgnoreCase("false")) {
							getConfig().set("fast_soup", false);
							sender.sendMessage("§7§oFast_souping has been §4Disabled");
							saveConfig();
						} else {
							sender.sendMessage("§cPlease type in §7/soups fsoup §3§otrue §7or §3§ofalse");
						}	
					} else {
						sender.sendMessage("§3Not enough arguments! §cPlease type §7/soups fsoup §3§otrue §7or §3§ofalse");
					}
				} else {
					sender.sendMessage("§cYou don't have permission to perform this command.");
				}
			} else if (args[0].equalsIgnoreCase("feat")) {
				if(sender.hasPermission("soups.admin") || sender.isOp()) {
					// Mirrors fsoup but writes fast_eat.
					if(args.length > 1) {
						if(args[1].equalsIgnoreCase("true")) {
							getConfig().set("fast_eat", true);
							sender.sendMessage("§7§oFast_eating has been §2Enabled");
							saveConfig();
						} else if(args[1].equalsIgnoreCase("false")) {
							getConfig().set("fast_eat", false);
							sender.sendMessage("§7§oFast_eating has been §4Disabled");
							saveConfig();
						} else {
							sender.sendMessage("§cPlease type in §7/soups feat §3§otrue §7or §3§ofalse");
						}
					} else {
						sender.sendMessage("§3Not enough arguments! §cPlease type §7/soups feat §3§otrue §7or §3§ofalse");
					}
				} else {
					sender.sendMessage("§cYou don't have permission to perform this command.");
				}
			}
		}
		
		// This is a separate if, not part of the /soups chain, so both checks run for every
		// command, but at most one label can match.
		if(label.equalsIgnoreCase("wb") || label.equalsIgnoreCase("workbench")) {
			if(sender.hasPermission("soups.workbench") || sender.isOp()) {
				if(sender instanceof Player) {
					Player p = (Player) sender;
						
					// A null location with force set to true opens a crafting window at the player
					// without needing a real workbench block.
					p.openWorkbench(null, true);
				} else {
					sender.sendMessage("§cThis command can only be used by a player.");
				}
			} else {
				sender.sendMessage("§cYou don't have permission to perform this command.");
			}
		}
		return true;
	}

}
