// Replacement for the statistics client the parts bundle, whose statistics server can't be reached: a submission
// is a line appended to plugins/PluginMetrics/stats.log, at once and every 10 minutes after.
package com.nortedex.soups.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Metrics {

    private static final long INTERVAL_MINUTES = 10;

    private final Plugin plugin;
    private final File folder;
    private final FileConfiguration config = new FileConfiguration();

    /** Reads plugins/PluginMetrics/config.yml, or creates it with opt-out false and a random guid. */
    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
        folder = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics");
        File file = new File(folder, "config.yml");
        config.load(file);
        config.addDefault("opt-out", false);
        config.addDefault("guid", UUID.randomUUID().toString());
        config.options().copyDefaults(true);
        config.save(file);
    }

    /** Sends nothing and gives false when opted out; otherwise submits on a background thread. */
    public boolean start() {
        if (config.getBoolean("opt-out")) {
            return false;
        }
        Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "PluginMetrics " + plugin.getDescription().getName());
            thread.setDaemon(true);
            return thread;
        }).scheduleAtFixedRate(this::submit, 0, INTERVAL_MINUTES, TimeUnit.MINUTES);
        return true;
    }

    private void submit() {
        try (Writer log = new OutputStreamWriter(new FileOutputStream(new File(folder, "stats.log"), true), StandardCharsets.UTF_8)) {
            log.write(new Date() + " " + config.getString("guid") + " " + plugin.getDescription().getName() + " "
                    + plugin.getDescription().getVersion() + " " + plugin.getServer().getOnlinePlayers().size() + "\n");
        } catch (IOException e) {
            plugin.getServer().getLogger().warning("[Metrics] Cannot record the submission: " + e.getMessage());
        }
    }
}
