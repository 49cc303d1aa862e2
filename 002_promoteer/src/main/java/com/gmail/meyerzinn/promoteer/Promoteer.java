/*
 * Keeps promo codes in the static codes map, keyed by code number; the command classes share this
 * map along with econ. onEnable fills the map from codes.yml, and onDisable writes every code
 * back, so changes made while running reach disk only at disable.
 */
package com.gmail.meyerzinn.promoteer;

import com.gmail.meyerzinn.promoteer.commands.CreateCommand;
import com.gmail.meyerzinn.promoteer.commands.DeleteCommand;
import com.gmail.meyerzinn.promoteer.commands.RedeemCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Codes are kept by their number and saved to codes.yml on disable.
 */
public class Promoteer extends JavaPlugin {

    public static HashMap<Integer, PromoCodeObject> codes = new HashMap<Integer, PromoCodeObject>();
    public static Economy econ;
    private static Random random = new Random();

    /**
     * Returns a number from min to max, both included.
     */
    public static Integer randNum(int min, int max) {
        // max - min + 1 is the count of values. randNum(1, 6) calls nextInt(6), which gives 0 to
        // 5, and adding 1 gives 1 to 6; max below min throws.
        return random.nextInt(max - min + 1) + min;
    }

    @SuppressWarnings("unchecked")
    public void onEnable() {
        // Null when no Economy provider is registered.
        econ = getServer().getServicesManager().load(Economy.class);
        getCommand("createcode").setExecutor(new CreateCommand());
        getCommand("deletecode").setExecutor(new DeleteCommand());
        getCommand("redeem").setExecutor(new RedeemCommand());
        FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "codes.yml"));
        for (Map<?, ?> m : fc.getMapList("codes")) {
            // The unchecked cast is needed because getMapList gives Map<?, ?>; a later entry with
            // the same code replaces an earlier one.
            PromoCodeObject pco = new PromoCodeObject().deserialize((Map<String, Object>) m);
            codes.put(pco.getCode(), pco);
        }
    }

    public void onDisable() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (PromoCodeObject pco : codes.values()) {
            list.add(pco.serialize());
        }
        // A new, empty configuration, so the saved file holds only the codes key and replaces
        // whatever the file held before.
        FileConfiguration fc = new YamlConfiguration();
        fc.set("codes", list);
        try {
            fc.save(new File(getDataFolder(), "codes.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
