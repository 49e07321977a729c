// Stand-in for the Bukkit API: enables and disables plug-ins; a disabled one loses its listeners.
package org.bukkit.plugin;

import org.bukkit.Server;

public class PluginLoader {

    private final Server server;

    public PluginLoader(Server server) {
        this.server = server;
    }

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        server.getPluginManager().unregisterEvents(plugin);
        plugin.onDisable();
    }
}
