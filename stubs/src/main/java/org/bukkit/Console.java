// Stand-in for the server's console: starts a server with the jars in its plugins/ folder and plays what a game
// would do for players from typed lines (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {

    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    /** Arguments: the server folder, then jars to copy into its plugins/ folder before it starts. */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : ".");
        Server server = new Server(folder);
        File plugins = server.getPluginsFolder();
        plugins.mkdirs();
        for (int i = 1; i < args.length; i++) {
            File jar = new File(args[i]);
            Files.copy(jar.toPath(), new File(plugins, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        for (File jar : plugins.listFiles()) {
            if (jar.getName().endsWith(".jar")) {
                server.load(jar);
            }
        }
        System.out.println("Server ready in " + folder + "; type lines as the README shows, stop to end.");
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.line(line)) {
            continue;
        }
        if (line == null) {
            server.stop();
        }
    }

    /** Does one typed line; false once the line was stop. */
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
            } else if (words[0].equals("stop")) {
                server.stop();
                return false;
            } else if (words[0].equals("join")) {
                server.join(words[1]);
                System.out.println("* " + words[1] + " joins");
            } else if (!words[0].isEmpty()) {
                play(words);
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot do \"" + line.trim() + "\": " + e);
        }
        return true;
    }

    private void play(String[] words) {
        boolean command = words[1].startsWith("/");
        Player player = server.getPlayer(command ? words[0] : words[1]);
        if (player == null) {
            System.out.println("No player " + (command ? words[0] : words[1]) + " is online");
            return;
        }
        PlayerInventory inventory = player.getInventory();
        if (command) {
            String typed = String.join(" ", words);
            // The line goes straight to the command, without the PlayerCommandPreprocessEvent that
            // a real server fires first.
            server.dispatchCommand(player, typed.substring(typed.indexOf('/') + 1));
            return;
        }
        switch (words[0]) {
            case "op":
                player.setOp(true);
                break;
            case "perm":
                player.addPermission(words[2]);
                break;
            case "world":
                player.setWorld(server.getWorld(words[2]));
                break;
            case "health":
                player.setHealth(Double.parseDouble(words[2]));
                break;
            case "food":
                player.setFoodLevel(Integer.parseInt(words[2]));
                break;
            case "sprint":
                player.setSprinting(true);
                break;
            case "hold":
                inventory.setItem(0, item(words[2]));
                break;
            case "give":
                // Each item takes a slot of its own, because this stub's addItem never merges
                // stacks as Bukkit's does, so "give steve cactus 5" fills five slots.
                for (int i = Integer.parseInt(words[3]); i > 0; i--) {
                    inventory.addItem(item(words[2]));
                }
                break;
            case "craft":
                List<ItemStack> ingredients = new ArrayList<ItemStack>();
                for (int i = 2; i < words.length; i++) {
                    ingredients.add(item(words[i]));
                }
                ItemStack result = server.craft(ingredients);
                if (result == null) {
                    System.out.println("No recipe is made of these");
                } else if (inventory.addItem(result).isEmpty()) {
                    System.out.println("* " + player.getName() + " crafts " + result);
                } else {
                    System.out.println("No slot is free for " + result);
                }
                break;
            case "click":
                Action action = words[2].equals("air") ? Action.RIGHT_CLICK_AIR
                        : words[2].equals("block") ? Action.RIGHT_CLICK_BLOCK : Action.valueOf(words[2]);
                // Slot 0 is always the hand here, whereas in Bukkit the held item is in whichever
                // hotbar slot is selected.
                ItemStack hand = inventory.getItem(0);
                server.getPluginManager().callEvent(new PlayerInteractEvent(player, action,
                        hand == null || hand.getType() == Material.AIR ? null : hand));
                break;
            case "status":
                StringBuilder status = new StringBuilder(player.getName() + ": world " + player.getWorld().getName()
                        + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
                        + ", sprinting " + player.isSprinting());
                for (int i = 0; i < inventory.getSize(); i++) {
                    if (inventory.getItem(i) != null && inventory.getItem(i).getType() != Material.AIR) {
                        status.append("; slot ").append(i).append(' ').append(inventory.getItem(i));
                    }
                }
                System.out.println(status);
                break;
            case "money":
                server.getVault().setBalance(player.getName(), Double.parseDouble(words[2]));
                break;
            default:
                System.out.println("Unknown line; see the README");
        }
    }

    /** MATERIAL or MATERIAL:DATA, one item. */
    private static ItemStack item(String typed) {
        String[] parts = typed.toUpperCase().split(":");
        return new ItemStack(Material.valueOf(parts[0]), 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
    }
}
