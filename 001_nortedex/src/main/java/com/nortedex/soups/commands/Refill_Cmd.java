/*
 * Handles /refill. A player with soups.refill, or an op, gets the configured number of mushroom
 * soups. When the economy is active, the player is charged per soup actually stored; otherwise the
 * soups are free. Every message text except the success line comes from config through
 * Functions.format. Non-player senders get the only-player message, and every path returns true,
 * so Bukkit never prints the command's usage text.
 */
package com.nortedex.soups.commands;

import com.nortedex.soups.Main;
import com.nortedex.soups.utils.Functions;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Refill_Cmd implements CommandExecutor {

    private final Main pl;


    public Refill_Cmd(Main plugin){
        this.pl = plugin;
    }

    @Override
    public boolean onCommand(final CommandSender s, Command cmd, String cl, String[] args) {
        // The label is compared rather than the command, so the alias "soup" also works; any other
        // label does nothing.
        if (cl.equalsIgnoreCase("refill") || cl.equalsIgnoreCase("soup")){
            if (s instanceof Player){
                Player player = (Player)s; 
                // Count, price and messages are read on each call, so config edits and reloads
                // take effect immediately.
                int amount = pl.getConfig().getInt("refill_soups");
                final double price = pl.getConfig().getDouble("refill_one_soup_price");
                final String fullInvMsg = Functions.format(pl.getConfig().getString("full-inv-message"));
                String noMoneyMsg = Functions.format(pl.getConfig().getString("not-enough-money-message"));
                String noPermMsg = Functions.format(pl.getConfig().getString("no-permission-message"));
                String currency = pl.getConfig().getString("currency");
                    // Ops pass even without the permission node.
                    if (!player.hasPermission("soups.refill") && !player.isOp()) {
                        player.sendMessage(noPermMsg);
                    }else 
                    if (pl.economy && pl.getConfig().getBoolean("use_economy")) {
                        // The check uses the full cost, e.g. 8 soups at 2.5 need 20.0, even if
                        // fewer soups will fit.
                        if (pl.econ.has(player.getName(), amount*price)){
                            // firstEmpty gives -1 when no slot is free; money is only withdrawn
                            // once this check passes, and only for the soups that found a slot.
                            if (player.getInventory().firstEmpty() != -1)  {
                                int given = 0;
                                for (int i = 0; i < amount; i++) {
                                    // addItem returns a map of leftovers, so an empty map means
                                    // the soup was stored. With amount 8, if only 3 fit, given is
                                    // 3 and 3*price is withdrawn.
                                    if (player.getInventory().addItem(new ItemStack(Material.MUSHROOM_SOUP)).isEmpty()) given++;
                                }
                                pl.econ.withdrawPlayer(player.getName(), given*price);
                                s.sendMessage("§7§oYou gained§c§o "+given+" §7§osoups at cost of "+(given*price)+" "+currency+" !");
                                return true;
                            }else{
                                s.sendMessage(fullInvMsg);
                            }
                        }else{
                            s.sendMessage(noMoneyMsg + " §7§o( "+(amount*price)+" "+currency+" )");
                        }
                    }else{
                        // Without the economy setting, or without Vault and an economy behind it, refill
                        // is free but still needs a free slot.
                        if (player.getInventory().firstEmpty() != -1)  {
                            // Leftovers from addItem are not checked here, so the reply always
                            // states the configured amount.
                            for (int i = 0; i < amount; i++) {
                                ItemStack stew = new ItemStack(Material.MUSHROOM_SOUP);
                                player.getInventory().addItem(stew);
                            }
                            s.sendMessage("§7§oYou gained§c§o "+amount+" §7§osoups !");
                            return true;
                        }else{
                            s.sendMessage(fullInvMsg);
                        }
                    }
            }else{
                // Console and command blocks land here.
                String onlyPlayerMsg = Functions.format(pl.getConfig().getString("only-player"));
                s.sendMessage(onlyPlayerMsg);
            }
        }
        return true;
    }
    
    
}
