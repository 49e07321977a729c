// Replacement for the update client part 001 bundles: it reads the plug-in's RSS files feed (newest item first, the
// version in its title, the size in its enclosure) and tells whether a newer version is out; it downloads nothing.
package com.nortedex.soups.utils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.Plugin;
import org.w3c.dom.Element;

public class Updater {

    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");

    public enum UpdateType {
        DEFAULT
    }

    public enum UpdateResult {
        UPDATE_AVAILABLE, NO_UPDATE, FAIL_FEED
    }

    private UpdateResult result = UpdateResult.FAIL_FEED;
    private String latestVersion;
    private long fileSize;

    /**
     * The type and file arguments are ignored and the check runs within the constructor; the
     * library's updater with DEFAULT also downloads a newer file, and has results such as SUCCESS
     * and DISABLED that this enum lacks.
     */
    public Updater(Plugin plugin, String slug, File file, UpdateType type, boolean announce) {
        String feed = "http://dev.bukkit.org/server-mods/" + slug + "/files.rss";
        try (InputStream in = new URL(feed).openStream()) {
            Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("item").item(0);
            latestVersion = item.getElementsByTagName("title").item(0).getTextContent();
            fileSize = Long.parseLong(((Element) item.getElementsByTagName("enclosure").item(0)).getAttribute("length"));
            Matcher latest = VERSION.matcher(latestVersion);
            result = latest.find() && newer(latest.group(), plugin.getDescription().getVersion())
                    ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
        } catch (Exception e) {
            if (announce) {
                plugin.getServer().getLogger().warning("[Updater] Cannot read " + feed + ": " + e);
            }
            return;
        }
        if (announce) {
            plugin.getServer().getLogger().info("[Updater] " + (result == UpdateResult.UPDATE_AVAILABLE
                    ? latestVersion + " is out (" + fileSize + " bytes)" : "No update: the newest is " + latestVersion));
        }
    }

    /** Whether the dotted version a is above b, number by number. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < x.length || i < y.length; i++) {
            long left = i < x.length ? Long.parseLong(x[i]) : 0;
            long right = i < y.length ? Long.parseLong(y[i]) : 0;
            if (left != right) {
                return left > right;
            }
        }
        return false;
    }

    public UpdateResult getResult() {
        return result;
    }

    public String getLatestVersionString() {
        return latestVersion;
    }

    public long getFileSize() {
        return fileSize;
    }
}
