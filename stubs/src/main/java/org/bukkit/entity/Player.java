// Stand-in for the Bukkit API: a player with what the game would keep for one, who prints what it is sent as [NAME] message.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private World world;
    private double health = 20;
    private int foodLevel = 20;
    private boolean sprinting;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Grants a permission, as a permissions plug-in would. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World value) {
        world = value;
    }

    public Location getLocation() {
        // Gives a fresh Location with no position or world, whereas Bukkit's carries the player's
        // coordinates and world.
        return new Location();
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double value) {
        // Takes any value, unlike Bukkit, which throws IllegalArgumentException outside 0 to the
        // maximum health.
        health = value;
    }

    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean value) {
        sprinting = value;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void openWorkbench(Location location, boolean force) {
        System.out.println("* " + name + " opens a workbench");
    }
}
