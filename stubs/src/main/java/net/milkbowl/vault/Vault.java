// Stand-in for the Vault plug-in and an economy plug-in behind it: a balance per player name, 0 to start, kept in memory.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {

    private final Map<String, Double> balances = new HashMap<String, Double>();

    public double getBalance(String playerName) {
        Double balance = balances.get(playerName.toLowerCase());
        return balance == null ? 0 : balance;
    }

    public void setBalance(String playerName, double amount) {
        balances.put(playerName.toLowerCase(), amount);
    }

    public boolean has(String playerName, double amount) {
        return getBalance(playerName) >= amount;
    }

    public void withdrawPlayer(String playerName, double amount) {
        setBalance(playerName, getBalance(playerName) - amount);
    }
}
