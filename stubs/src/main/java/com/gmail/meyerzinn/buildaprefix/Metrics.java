package com.gmail.meyerzinn.buildaprefix;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the plug-in stats client. No stats server exists here, so it sends nothing.
 */
public class Metrics {

    public Metrics(JavaPlugin plugin) throws IOException {
    }

    public boolean start() {
        return false;
    }
}
