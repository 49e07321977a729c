// Stand-in for Vault's economy service: the balance calls the parts make.
package net.milkbowl.vault.economy;

public interface Economy {

    boolean has(String playerName, double amount);

    void withdrawPlayer(String playerName, double amount);
}
