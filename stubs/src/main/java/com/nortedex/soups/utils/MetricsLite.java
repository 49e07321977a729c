// Replacement for the lighter statistics client part 001 bundles: the same as the Metrics replacement.
package com.nortedex.soups.utils;

import java.io.IOException;

import com.nortedex.soups.main.Metrics;

import org.bukkit.plugin.Plugin;

public class MetricsLite extends Metrics {

    public MetricsLite(Plugin plugin) throws IOException {
        super(plugin);
    }
}
