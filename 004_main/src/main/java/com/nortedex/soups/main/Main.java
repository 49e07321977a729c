package com.nortedex.soups.main;

import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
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

/**
 * Plugin that adds two soup recipes, a reload command, a portable workbench and instant soup
 * healing on right click.
 */
public class Main extends JavaPlugin implements Listener {

    public void onEnable() {

        cacti();

        chocolate();

        getServer().getPluginManager().registerEvents(this, this); // registrira Main kot poslušalca dogodkov

        // Copying the defaults and then saving writes any missing keys, such as health, hunger and
        // enabled_worlds, into the config file so the handler below can read them.
        getConfig().options().copyDefaults(true);

        saveConfig();

        try {

            Metrics metrics = new Metrics(this);
            metrics.start();

        } catch (IOException e) {

            // ne naredi nič, pusti da se vse nadaljuje

        }

    }

    private void cacti()  { // recept za Cacti Juice

        ItemStack cacti = new ItemStack (Material.MUSHROOM_SOUP, 1);

        ItemMeta meta = cacti.getItemMeta(); // get ItemMeta (metapodatki) izdelka iz ItemStacka zgoraj

        meta.setLore(Arrays.asList("§6The Ultimate PvP Soup")); //§ uporabi za barve
        meta.setDisplayName("§rCacti Juice"); // §r ponastavi oblikovanje

        cacti.setItemMeta(meta);

        ShapelessRecipe recipe = new ShapelessRecipe(cacti); // ustvari nov recept brez oblike

        recipe.addIngredient(1, Material.BOWL); // 1 bowl (pijemo iz bowla)
        recipe.addIngredient(2, Material.CACTUS); // 2 cactus (za eno jušno skledo, sta dva kaktusa)

        Bukkit.getServer().addRecipe(recipe); // dodaj ta nov recept na strežnik

    }

    private void chocolate()  { // recept za Chocolate Milk

        ItemStack chocolate = new ItemStack (Material.MUSHROOM_SOUP, 1); // ustvarjeno 1 mushroom soup-a z njegovimi metapodatki

        ItemMeta meta = chocolate.getItemMeta(); // get ItemMeta (metapodatki) izdelka iz ItemStacka zgoraj

        meta.setLore(Arrays.asList("§6The Ultimate PvP Soup"));
        meta.setDisplayName("§rChocolate Milk");

        chocolate.setItemMeta(meta);

        ShapelessRecipe recipe = new ShapelessRecipe(chocolate); // ustvari nov recept brez oblike

        recipe.addIngredient(1, Material.BOWL);
        recipe.addIngredient(1, Material.INK_SACK, 3); // INK_SACK s podatkom 3 so kakavova zrna

        Bukkit.getServer().addRecipe(recipe); // dodaj ta nov recept na strežnik

    }

    public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {

        // Only the reload command needs soups.reload or op; the workbench has its own permission
        // below.
        if (cmd.getName().equalsIgnoreCase("soupsreload") && (s.hasPermission("soups.reload") == false) && (s.isOp() == false)) {

            s.sendMessage("§cYou don't have permission to perform this command.");
            return true;

        }

        // Reload comes before the player check, so it also works from the console.
        if (cmd.getName().equalsIgnoreCase("soupsreload") || cmd.getName().equalsIgnoreCase("sreload")) //če je komanda soupsreload ali sreload...
        {

            reloadConfig(); //ponovno naloži konifguracijo pluginu
            s.sendMessage("§eConfiguration file reloaded."); // pošlji sporočilo kaj se je zgodilo

            return true;

        } else if (!(s instanceof Player)) { // instanceof gleda ali določen objekt pripada določenemu razredu oz ce je to player

            s.sendMessage("§cThis command can only be used by a player.");
            return true;

        }

        Player p = (Player) s;

        // This compares the typed label, not the command name, so the wb alias and workbench both
        // match.
        if ((commandLabel.equalsIgnoreCase("workbench") || commandLabel.equalsIgnoreCase("wb")) // če je command label workbench ali wb
                && p.hasPermission("soups.use.wb")) // ali ima dovoljenje soups.use.wb

        {

            p.openWorkbench(null, true); // null = trenutna lokacija, true = odpri tudi brez delovne mize

        } else {

            p.sendMessage("§cYou don't have permission to perform this command.");
            return true;

        }

        return true;

    }

    @EventHandler(priority = EventPriority.HIGHEST) // označi kot poslušalec z najvišjo prioriteto
    public void onRightClick(PlayerInteractEvent event) {

        // Only right clicks in the air or on a block use a soup.
        boolean isItRightClick = (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK);

        if (!isItRightClick)
            return;

        if (event.getItem() == null) {
            return;
        }

        if (event.getItem().getType() != Material.MUSHROOM_SOUP) { // če predmet ni jušna skleda
            return;
        }

        if (!event.getPlayer().hasPermission("soups.use.fs")) { // če nima dovoljenja soups.use.fs
            return;
        }

        // Worlds are matched by their name as listed in the config.
        if (!getConfig().getList("enabled_worlds").contains(event.getPlayer().getWorld().getName())) //če svet ni med omogočenimi svetovi
            return;

        // A soup heals the full configured amount or nothing; with health 7 a player at 14 of 20
        // would reach 21, so the soup is kept.
        if (event.getPlayer().getHealth() + getConfig().getInt("health") > event.getPlayer().getMaxHealth()) { // zdravje ne sme preseči največjega
            return;
        }

        event.getPlayer().setHealth(event.getPlayer().getHealth() + getConfig().getInt("health")); // dodaj zdravje iz konfiguracije
        event.getPlayer().setFoodLevel(event.getPlayer().getFoodLevel() + getConfig().getInt("hunger")); // dodaj hrano iz konfiguracije

        // The held stack is changed in place, so only a soup that healed turns into a bowl.
        event.getItem().setType(Material.BOWL); // juha postane prazna skleda

    }

}
