// Stand-in for the Bukkit API: a task the server runs later, counted in ticks of 50 ms.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskLater(Plugin plugin, long delay) {
        plugin.getServer().runLater(this, delay);
    }
}
