// Stand-in for Bukkit's YAML configuration: nested maps addressed by dotted paths.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;

    public FileConfiguration(Map<String, Object> root) {
        this.root = root == null ? new LinkedHashMap<>() : root;
    }

    public String saveToString() {
        return new Yaml().dump(root);
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // Stores null as a value, where Bukkit's set removes the key instead.
        section.put(keys[keys.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    public FileConfiguration getConfigurationSection(String path) {
        return get(path) instanceof Map section ? new FileConfiguration(section) : null;
    }
}
