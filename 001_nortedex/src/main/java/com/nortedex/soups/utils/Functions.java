package com.nortedex.soups.utils;

import org.bukkit.ChatColor;

public class Functions {

    /** Turns the '&' colour codes of a configured message into Minecraft colour codes. */
    public static String format(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
