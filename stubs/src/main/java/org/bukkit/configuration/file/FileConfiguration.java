/*
 * Paths are plain top-level keys here, not split on dots into sections as Bukkit does, so a nested
 * path such as a.b finds nothing.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: top-level keys and their values, saved as YAML.
 */
public class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public int getInt(String path) {
        Object v = values.get(path);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public String getString(String path) {
        Object v = values.get(path);
        return v == null ? null : v.toString();
    }

    public List<?> getList(String path) {
        Object v = values.get(path);
        return v instanceof List ? (List<?>) v : null;
    }

    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> maps = new ArrayList<Map<?, ?>>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Map) {
                    maps.add((Map<?, ?>) o);
                }
            }
        }
        return maps;
    }

    /**
     * deep is ignored and the live key set is returned, where Bukkit returns a new set.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer w = Files.newBufferedWriter(file.toPath())) {
            new Yaml().dump(values, w);
        }
    }
}
