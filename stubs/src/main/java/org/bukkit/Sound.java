// Stand-in for the Bukkit API: the sounds the parts play.
package org.bukkit;

public enum Sound {
    BURP
}
