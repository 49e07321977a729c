// Stand-in for the Bukkit API: a player's 36 slots, slot 0 being the hand; added items take the first empty slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** The held stack itself, or an AIR stack for an empty hand. */
    public ItemStack getItemInHand() {
        return slots[0] != null ? slots[0] : new ItemStack(Material.AIR);
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null || slots[i].getType() == Material.AIR) {
                return i;
            }
        }
        return -1;
    }

    /** Puts each item into the first empty slot; what finds none is given back by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot == -1) {
                left.put(i, items[i]);
            } else {
                slots[slot] = items[i];
            }
        }
        return left;
    }
}
