// Stand-in for the Bukkit server: loads plug-in jars as a real server would and keeps players, worlds, commands,
// recipes, services and delayed tasks for them. It always holds the Vault stand-in with its in-memory economy.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final PluginLoader pluginLoader = new PluginLoader(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<ShapelessRecipe> recipes = new ArrayList<ShapelessRecipe>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private final Vault vault = new Vault();

    /** A server in this folder; its plug-ins keep their data in plugins/ there. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        vault.init(this, new PluginDescriptionFile("Vault", "1.0", Vault.class.getName()), new File(getPluginsFolder(), "Vault"),
                null, new URLClassLoader(new URL[0]));
        pluginManager.addPlugin(vault);
        servicesManager.register(Economy.class, vault);
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml, in a class loader of its own, and enables it. */
    public JavaPlugin load(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IOException(file + " holds no plugin.yml");
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).newInstance();
        plugin.init(this, description, new File(getPluginsFolder(), description.getName()), file, loader);
        for (Map.Entry<String, List<String>> declared : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(declared.getKey(), plugin);
            commands.put(declared.getKey().toLowerCase(), command);
            for (String alias : declared.getValue()) {
                commands.put(alias.toLowerCase(), command);
            }
        }
        pluginManager.addPlugin(plugin);
        pluginLoader.enablePlugin(plugin);
        return plugin;
    }

    /** Disables every plug-in and stops the delayed tasks. */
    public void stop() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            pluginLoader.disablePlugin(plugin);
        }
        scheduler.shutdownNow();
    }

    /** Runs a command line (without its slash): the label picks a command by name or alias, in any case. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            return false;
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** A new player joins in world "world", or a known one again, keeping what they had; then the join event is called. */
    public Player join(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            player = new Player(name, getWorld("world"));
            players.put(name.toLowerCase(), player);
        }
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public Player getPlayer(String name) {
        // Matches only the exact name, in any case, whereas Bukkit's getPlayer also takes an
        // online player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        // Every player who ever joined counts as online, since nothing here removes one, unlike a
        // server that drops players when they quit.
        return Collections.unmodifiableCollection(new ArrayList<Player>(players.values()));
    }

    public World getWorld(String name) {
        // An unknown name creates and keeps a new world, whereas Bukkit's getWorld gives null for
        // a world that is not loaded.
        World world = worlds.get(name);
        if (world == null) {
            world = new World(name);
            worlds.put(name, world);
        }
        return world;
    }

    public boolean addRecipe(ShapelessRecipe recipe) {
        return recipes.add(recipe);
    }

    public void resetRecipes() {
        recipes.clear();
    }

    /** The result of the recipe whose ingredients are exactly these, or null. */
    public ItemStack craft(List<ItemStack> ingredients) {
        List<String> given = keys(ingredients);
        for (ShapelessRecipe recipe : recipes) {
            if (keys(recipe.getIngredientList()).equals(given)) {
                return recipe.getResult();
            }
        }
        return null;
    }

    private static List<String> keys(List<ItemStack> items) {
        List<String> keys = new ArrayList<String>();
        for (ItemStack item : items) {
            keys.add(item.getType() + ":" + item.getDurability());
        }
        Collections.sort(keys);
        return keys;
    }

    /** Runs a task on the scheduler thread after this many ticks of 50 ms. */
    public void runLater(Runnable task, long ticks) {
        // The task runs on the daemon scheduler thread, alongside the console thread, whereas
        // Bukkit runs sync tasks on the main server thread. No tick clock is involved, so 20 ticks
        // is simply 1000 ms of wall time.
        scheduler.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
    }

    public Vault getVault() {
        return vault;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginLoader getPluginLoader() {
        return pluginLoader;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }
}
