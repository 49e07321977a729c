// Stand-in for the Bukkit API: a YAML configuration whose dotted paths are nested sections, read over its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {

    private Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private final Options options = new Options();

    /** Reads the file's values; a file that is not there yet holds none. */
    public void load(File file) throws IOException {
        // A missing file leaves the values empty here, whereas Bukkit's load(File) throws
        // FileNotFoundException.
        values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
    }

    /** Takes every key of a bundled YAML file as a default. */
    public void setDefaults(InputStream bundled) throws IOException {
        defaults.putAll(read(bundled));
    }

    /** Writes the values, and with copyDefaults on also each default that has no value. */
    public void save(File file) throws IOException {
        Map<String, Object> written = options.copyDefaults ? merge(defaults, values) : values;
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(style).dump(written, out);
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void set(String path, Object value) {
        // A null value is stored as a key that holds null, and save writes it out, while Bukkit's
        // set removes the key. In both cases get then falls back to the default.
        put(values, path, value);
    }

    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    public class Options {

        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            return root instanceof Map ? (Map<String, Object>) root : new LinkedHashMap<String, Object>();
        } catch (YAMLException e) {
            throw new IOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
        Map<String, Object> merged = new LinkedHashMap<String, Object>(under);
        for (Map.Entry<String, Object> entry : over.entrySet()) {
            Object below = merged.get(entry.getKey());
            Object value = entry.getValue();
            merged.put(entry.getKey(), below instanceof Map && value instanceof Map
                    ? merge((Map<String, Object>) below, (Map<String, Object>) value) : value);
        }
        return merged;
    }

    @SuppressWarnings("unchecked")
    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                section.put(keys[i], next);
            }
            section = (Map<String, Object>) next;
        }
        section.put(keys[keys.length - 1], value);
    }
}
