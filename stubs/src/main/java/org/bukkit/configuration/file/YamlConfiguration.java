package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YamlConfiguration; a missing or empty file gives an empty configuration.
 */
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        if (file.exists()) {
            try (Reader r = Files.newBufferedReader(file.toPath())) {
                Map<?, ?> m = new Yaml().load(r);
                if (m != null) {
                    for (Map.Entry<?, ?> e : m.entrySet()) {
                        // Nested maps stay plain Map values here, where Bukkit turns them into
                        // configuration sections.
                        c.values.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return c;
    }
}
