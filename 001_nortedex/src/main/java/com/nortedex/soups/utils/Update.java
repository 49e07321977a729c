package com.nortedex.soups.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Checks the plugin's RSS files feed, newest item first, whose titles name the versions (e.g. "Soups v2.4").
 */
public class Update {

    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");

    private final String feedUrl;
    private final String currentVersion;

    public Update(String feedUrl, String currentVersion){
        this.feedUrl = feedUrl;
        this.currentVersion = currentVersion;
    }

    /**
     * True when the newest item names a newer version than the running one; false when it is the
     * same or older, or when the feed can't be read.
     */
    public boolean verify(){
        try (InputStream in = new URL(feedUrl).openStream()) {
            Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("item").item(0);
            Matcher latest = VERSION.matcher(item.getElementsByTagName("title").item(0).getTextContent());
            return latest.find() && compare(latest.group(), currentVersion) > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    public String getCurrentVersion(){
        return currentVersion;
    }

    /** Compares dotted versions number by number; a missing number counts as 0. */
    private static int compare(String a, String b){
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0)
                return diff;
        }
        return 0;
    }
}
