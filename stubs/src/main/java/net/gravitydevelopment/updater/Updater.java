package net.gravitydevelopment.updater;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the plug-in update checker. There is no update server here, so it makes no check.
 */
public class Updater {

    public enum UpdateType {
        DEFAULT
    }

    public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
        System.out.println("[Updater] no update server here: no check made for " + file.getName());
    }
}
