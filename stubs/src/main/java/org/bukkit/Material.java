// Stand-in for the Bukkit API: the materials the parts name, and AIR for an empty hand.
package org.bukkit;

public enum Material {
    AIR, BOWL, CACTUS, INK_SACK, MUSHROOM_SOUP
}
