package com.nortedex.soups.listeners;

import com.nortedex.soups.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Fast soup: a right click with soup heals by "health", capped at max health, and leaves a bowl.
 * Registered before Eat_Listener, so a soup that heals is a bowl by the time that one looks.
 */
public class Health_Listener implements Listener {

    private final Main pl;

    public Health_Listener(Main plugin){
        this.pl = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFastSoup(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        Action action = e.getAction();
        if (!pl.getConfig().getList("enabled_worlds").contains(p.getWorld().getName()))
            return;
        if (p.getHealth() < 20 && pl.getConfig().getBoolean("fast_soup") && p.hasPermission("soups.use.fastsoup")
                && (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)
                && p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {
            p.setHealth(Math.min(p.getHealth() + pl.getConfig().getInt("health"), p.getMaxHealth()));
            p.getItemInHand().setType(Material.BOWL);
            if (p.isSprinting())
                p.setSprinting(false);
        }
    }
}
