/*
 * Checks on each player join whether update notices are enabled and whether Update.verify()
 * reports true, then schedules a delayed three-line notice for each online holder of soups.admin.
 */
package com.nortedex.soups.listeners;

import com.nortedex.soups.Main;
import com.nortedex.soups.utils.Update;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class JoinUpdate_Listener implements Listener {

	/**
	 * Base address, reused for the feed URL and the final message line.
	 */
	private final String site = "http://dev.bukkit.org/server-mods/soups/";
	private final Update update = new Update(site + "files.rss", "2.3.4");
	private final Main pl;
        
	public JoinUpdate_Listener(Main instance){
		pl = instance;
	}

	@EventHandler
	private void onUpdateJoin(PlayerJoinEvent e){
                // A missing config key counts as true, and verify() runs only when the setting is
                // on.
                if(pl.getConfig().getBoolean("Utilities.update-notify", true) && update.verify()){
                // Notify admins shortly after the join (40 ticks)
                for(final Player online : Bukkit.getOnlinePlayers())
                    if(online.hasPermission("soups.admin") && e.getPlayer().hasPermission("essentials.admin"))
                        new BukkitRunnable(){
                            public void run(){
				online.sendMessage("§5A new version of §7Soups §5is out!");
                                online.sendMessage("§5You are running §6v" + update.getCurrentVersion());
                                online.sendMessage("§5Update at §9" + site);
                            }
                        }.runTaskLater(pl, 40L);
                }
	}

}
