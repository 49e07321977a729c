/*
 * Gate order matters: a world not named in enabled_worlds ends the handler first. Otherwise food
 * must be below 20, fast_eat on, soups.use.fasteat granted, the click a right click on air or a
 * block, and soup in hand. Only then is food added, the item turned into a bowl and any sprint
 * ended.
 */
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
 * Fast eat: a right click with soup raises the food level by "hunger" and leaves a bowl.
 */
public class Eat_Listener implements Listener {

    private final Main pl;

    public Eat_Listener(Main plugin){
        this.pl = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFastEat(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        Action action = e.getAction();
        if (!pl.getConfig().getList("enabled_worlds").contains(p.getWorld().getName()))
            return;
        if (p.getFoodLevel() < 20 && pl.getConfig().getBoolean("fast_eat") && p.hasPermission("soups.use.fasteat")
                && (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)
                && p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {
            // Unlike healing, the sum is not capped: food 18 with hunger 4 asks for 22.
            p.setFoodLevel(p.getFoodLevel() + pl.getConfig().getInt("hunger"));
            e.getItem().setType(Material.BOWL);
            if (p.isSprinting())
                p.setSprinting(false);
        }
    }
}
