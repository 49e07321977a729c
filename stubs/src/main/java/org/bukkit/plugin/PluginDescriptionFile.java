// Stand-in for the Bukkit API: a plug-in's plugin.yml: name, version, main class, and its commands with their aliases.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Map<String, List<String>> commands = new LinkedHashMap<String, List<String>>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream in) throws IOException {
        Map<String, Object> yml;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            yml = (Map<String, Object>) new Yaml().load(reader);
        }
        // A missing key gives the string "null" here, whereas Bukkit rejects a plugin.yml lacking
        // name, version or main.
        name = String.valueOf(yml.get("name"));
        version = String.valueOf(yml.get("version"));
        main = String.valueOf(yml.get("main"));
        Object declared = yml.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<String, Object> command : ((Map<String, Object>) declared).entrySet()) {
                Object aliases = command.getValue() instanceof Map ? ((Map<String, Object>) command.getValue()).get("aliases") : null;
                List<String> names = new ArrayList<String>();
                if (aliases instanceof List) {
                    for (Object alias : (List<Object>) aliases) {
                        names.add(String.valueOf(alias));
                    }
                } else if (aliases != null) {
                    names.add(String.valueOf(aliases));
                }
                commands.put(command.getKey(), names);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** Each command's name with its aliases. */
    public Map<String, List<String>> getCommands() {
        // Bukkit maps each command to all of its attributes; this stub keeps only the aliases.
        return Collections.unmodifiableMap(commands);
    }
}
