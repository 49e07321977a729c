// Stand-in for the Bukkit API: a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Server getServer();

    void onEnable();

    void onDisable();
}
