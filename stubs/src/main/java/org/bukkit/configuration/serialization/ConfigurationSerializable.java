package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * Stand-in for Bukkit's ConfigurationSerializable.
 */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
