// Stand-in for the Bukkit API: a place, which the parts only hand on (to a sound or a workbench).
package org.bukkit;

public class Location {
}
