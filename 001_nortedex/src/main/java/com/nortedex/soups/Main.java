/*
 * Acts as the plugin's entry point. On enable it times its own startup, writes config defaults to
 * disk, hooks a Vault economy if the config asks for one, adds two shapeless soup recipes named
 * from config, and registers listeners and the two command executors. After that it may run an
 * update check and starts metrics. The update check fills three static fields, and the join
 * handler reads them to tell admins about the update. The economy flag and the econ field are
 * public so the refill command can read them; econ is set only when setupEconomy finds a provider.
 */
package com.nortedex.soups;

import com.nortedex.soups.commands.Refill_Cmd;
import com.nortedex.soups.commands.Soups_Cmd;
import com.nortedex.soups.listeners.Eat_Listener;
import com.nortedex.soups.listeners.Health_Listener;
import com.nortedex.soups.listeners.JoinUpdate_Listener;
import com.nortedex.soups.utils.MetricsLite;
import com.nortedex.soups.utils.Updater;

import java.io.IOException;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static Main pl;

	public Economy econ = null;
	/**
	 * True only when use_economy is on in config and setupEconomy returned true.
	 */
	public boolean economy = false;
        /**
         * The two start and stop timestamps are in milliseconds, and finalTime is the difference
         * between them.
         */
        private long firstTime;
	private long lastTime;
	private long finalTime;

        /**
         * These are set only when update-checker is enabled, so otherwise they keep false, "" and
         * 0 and the join message never fires.
         */
        public static boolean update = false;
        public static String name = "";
        public static long size = 0;

	/**
	 * The result is a single mushroom soup whose name and one-line lore come from
	 * Soups.Cacti_Juice, with '&' color codes converted; the recipe takes one bowl plus two cactus
	 * in any layout.
	 */
	public void cacti() {
            ItemStack cacti = new ItemStack(Material.MUSHROOM_SOUP,1);
            ItemMeta meta = cacti.getItemMeta();
            meta.setLore(Arrays.asList(new String[]{ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Cacti_Juice.lore"))}));
            meta.setDisplayName( ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Cacti_Juice.name")));
            cacti.setItemMeta(meta);
            ShapelessRecipe cactijuice = new ShapelessRecipe(cacti);
            cactijuice.addIngredient(1,Material.BOWL);
            cactijuice.addIngredient(2,Material.CACTUS);
            this.getServer().addRecipe(cactijuice);
	}

	/**
	 * The result is a mushroom soup named from Soups.Chocolate_Milk, made from one bowl and one
	 * ink sack of data value 3.
	 */
	public void chocolate() {
            ItemStack chocolate = new ItemStack(Material.MUSHROOM_SOUP,1);
            ItemMeta meta = chocolate.getItemMeta();
            meta.setLore(Arrays.asList(new String[]{ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Chocolate_Milk.lore"))}));
            meta.setDisplayName( ChatColor.translateAlternateColorCodes('&',getConfig().getString("Soups.Chocolate_Milk.name")));
            chocolate.setItemMeta(meta);
            ShapelessRecipe chocolatemilk = new ShapelessRecipe(chocolate);
            chocolatemilk.addIngredient(1,Material.BOWL);
            chocolatemilk.addIngredient(1,Material.INK_SACK,3);
            this.getServer().addRecipe(chocolatemilk);
	}

	public void commandExecutors(){
            getCommand("soups").setExecutor(new Soups_Cmd(this));
            getCommand("refill").setExecutor(new Refill_Cmd(this));
	}

        @Override
	public void onEnable(){
            this.startTimeTest();
            // copyDefaults(true) followed by saveConfig writes any keys missing from the user's
            // file, so the getString calls in the recipe builders below find values.
            getConfig().options().copyDefaults(true);
            saveConfig();

            if(getConfig().getBoolean("use_economy")) {
                economy = true;
                // If Vault or an Economy provider is absent, the flag falls back to false and
                // refill becomes free.
                if(!setupEconomy()) {
                    economy = false;
                }
            }
            // The recipes read name and lore from config, so they must run after the config is
            // loaded above; the reload command calls these same two methods again.
            cacti();
            chocolate();
            registerListeners();
            commandExecutors();
            // Measures from startTimeTest, so the logged time covers config, economy, recipes,
            // listeners and commands, but not the update check or metrics.
            stopTimeTest();
            if(getConfig().getBoolean("update-checker")) {
                Updater updater = new Updater(this,"soups",this.getFile(),Updater.UpdateType.DEFAULT, true);
                // The update flag is true only for UPDATE_AVAILABLE; any other result leaves it
                // false even though name and size are still copied.
                update = updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE;
                name = updater.getLatestVersionString();
                size = updater.getFileSize();
            }
            try {
                MetricsLite metrics = new MetricsLite(this);
                metrics.start();
            } catch (IOException e) {
                // A metrics failure only logs a warning; the plugin stays enabled.
                Bukkit.getLogger().warning("[Soups] PluginMetrics > Failed to submit the stats :-(");
            }
	}


        @EventHandler
        public void onPlayerJoinEvent(PlayerJoinEvent e) {
            Player player = e.getPlayer();
            // Only senders holding soups.admin are told, and only when the update check found a
            // newer file.
            if(player.hasPermission("soups.admin") && update) {
                player.sendMessage("An update is available: " + name + "(" + size + " bytes");
            }
        }

	public void registerListeners(){
            PluginManager pm = this.getServer().getPluginManager();
            pm.registerEvents(new Health_Listener(this), this);
            pm.registerEvents(new Eat_Listener(this), this);
            // This class is registered as a listener too, so its onPlayerJoinEvent handler
            // receives join events.
            pm.registerEvents(this, this);
            pm.registerEvents(new JoinUpdate_Listener(this), this);
	}

        private boolean setupEconomy()
	{
		// Returns false when the Vault plugin is not loaded or no Economy service is registered;
		// econ is left null in both cases.
		PluginManager pm = this.getServer().getPluginManager();
		ServicesManager sm = this.getServer().getServicesManager();
		if (pm.getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider rsp = sm.getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = (Economy)rsp.getProvider();
		return econ != null;
	}

	public void startTimeTest() {
		try {
			this.firstTime = System.currentTimeMillis();
		}catch (Exception ex) {
			ex.getMessage();
		}
	}

	public void stopTimeTest() {
		this.lastTime = System.currentTimeMillis();
		// For example, first 1000 and last 1042 give 42, which is printed as "Loaded in 42 ms.".
		this.finalTime = (this.lastTime - this.firstTime);
		System.out.println("["+this.getDescription().getName()+"] Loaded in "+this.finalTime+" ms. ");
	}

}
