/*
 * Implements the /soups admin command. With no arguments it prints a help listing. With reload,
 * health, hunger, fsoup or feat it reloads or edits the plugin config, saves it, and replies with
 * a config message. Only senders with soups.admin get past the first check; the rest receive the
 * no-permission message. Every path returns true, so Bukkit's usage text never appears.
 */
package com.nortedex.soups.commands;

import com.nortedex.soups.Main;
import com.nortedex.soups.utils.Functions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Soups_Cmd implements CommandExecutor {

    private final Main pl;
    String nopermmsg = "§cYou don't have permission to perform this command.";

    public Soups_Cmd(Main plugin){
        this.pl = plugin;
    }

    @Override
    public boolean onCommand(final CommandSender s, Command cmd, String cl, String[] args) {
        // Only the "soups" label is handled; any other label falls through to return true with
        // nothing sent.
        if (cl.equalsIgnoreCase("soups")){
            if (s.hasPermission("soups.admin")){
                if (args.length == 0){
                    // The name and version shown in the header come from the plugin's description
                    // file.
                    s.sendMessage("§e:-:-:-:-:-:-:-:-: §c"+pl.getDescription().getName()+" v"+pl.getDescription().getVersion()+" §e:-:-:-:-:-:-:-:-:");
                    s.sendMessage("§3Main Commands§0:");
                    s.sendMessage("§7/soups [arguments]");
                    s.sendMessage("§7/refill");
                    s.sendMessage("§3Arguments§0:");
                    s.sendMessage("§2reload§f: §7reloads configuration file");
                    s.sendMessage("§2health§f: §7sets the amount of half-hearths to heal");
                    s.sendMessage("§2hunger§f: §7sets the amount of half-food levels to heal");
                    s.sendMessage("§2fsoup§f: §7toggles fast-souping §3§o{true/false}"); 
                    s.sendMessage("§2feat§f: §7toggles fast-eating §3§o{true/false}");
                }else{
                   //reload config
                   if (args[0].equalsIgnoreCase("reload")){
                       // Re-reads the file from disk, discarding any in-memory config edits that
                       // were not saved.
                       pl.reloadConfig();                       
                       // Puts the server's recipes back to their defaults, then adds this plugin's two
                       // again, named from the reloaded config.
                       pl.getServer().resetRecipes(); 
                       pl.cacti();
                       pl.chocolate();
                       // The reply text is read after the reload, so edits to it show at once.
                       String msg = pl.getConfig().getString("config-reloaded-message");
                       s.sendMessage("[Soups] "+Functions.format(msg));
                   }else //set health regeneration
                   if (args[0].equalsIgnoreCase("health")){
                       // Needs exactly one whole number; with fewer or more arguments, or another
                       // value, only the usage line is shown.
                       if (args.length == 2){
                            int amount;
                            try {
                                // Integer.valueOf accepts signed whole numbers, so "-3" is stored
                                // as -3 with no range check, while "2.5" or "abc" throws and only
                                // the usage line is shown.
                                amount = Integer.valueOf(args[1]);
                            } catch (NumberFormatException e) {
                                s.sendMessage("§4Usage: §c/soups health [number]");
                                return true;
                            }
                            pl.getConfig().set("health",amount);
                            // Saving right away means a later reload reads this value back rather
                            // than losing it.
                            pl.saveConfig();
                            String msg = pl.getConfig().getString("health-regeneration-set-message");
                            s.sendMessage(Functions.format(msg)+" "+amount);
                       }else{
                            s.sendMessage("§4Usage: §c/soups health [number]");
                       }
                   }else //set hunger
                   if (args[0].equalsIgnoreCase("hunger")){
                       // Works like health: exactly two arguments and a whole number, stored under
                       // the hunger key and saved.
                       if (args.length == 2){
                            int amount;
                            try {
                                amount = Integer.valueOf(args[1]);
                            } catch (NumberFormatException e) {
                                s.sendMessage("§4Usage: §c/soups hunger [number]");
                                return true;
                            }
                            pl.getConfig().set("hunger",amount);
                            pl.saveConfig();
                            String msg = pl.getConfig().getString("hunger-regeneration-set-message");
                            s.sendMessage(Functions.format(msg)+" "+amount);
                       }else{
                            s.sendMessage("§4Usage: §c/soups hunger [number]");
                       }
                   }else // fast soup
                   if (args[0].equalsIgnoreCase("fsoup")){
                       // Any second argument other than true or false, ignoring case, changes
                       // nothing and sends no reply; arguments after the second are ignored.
                       if (args.length > 1){
                           if (args[1].equalsIgnoreCase("true")){
                               pl.getConfig().set("fast_soup",true);
                               String msg = pl.getConfig().getString("fs-enabled-message");
                               s.sendMessage(Functions.format(msg));
                               pl.saveConfig();
                           }else if (args[1].equalsIgnoreCase("false")){
                               pl.getConfig().set("fast_soup",false);
                               String msg = pl.getConfig().getString("fs-disabled-message");
                               s.sendMessage(Functions.format(msg));
                               pl.saveConfig();
                           }
                       }else{
                            s.sendMessage("§4Usage: §c/soups fsoup [true|false]");
                       }
                   }else // fast eat
                   if (args[0].equalsIgnoreCase("feat")){
                       // Mirrors fsoup for the fast_eat key, with the fe- messages.
                       if (args.length > 1){
                           if (args[1].equalsIgnoreCase("true")){
                               pl.getConfig().set("fast_eat",true);
                               String msg = pl.getConfig().getString("fe-enabled-message");
                               s.sendMessage(Functions.format(msg));
                               pl.saveConfig();
                           }else if (args[1].equalsIgnoreCase("false")){
                               pl.getConfig().set("fast_eat",false);
                               String msg = pl.getConfig().getString("fe-disabled-message");
                               s.sendMessage(Functions.format(msg));
                               pl.saveConfig();
                           }
                       }else{
                            s.sendMessage("§4Usage: §c/soups feat [true|false]");
                       }
                   }else{
                        // Reached for any first argument that is not one of the five known words.
                        s.sendMessage("§4Error: §cUse §3/soups §cfor more help.");
                   }
                }
            }else{                                                  // IF NO PERMISSION
                // Uses the same config text as the refill command's permission failure.
                String msg = pl.getConfig().getString("no-permission-message");
                msg = Functions.format(msg);
                s.sendMessage(msg);
            }
        }
        return true;
    }



}
