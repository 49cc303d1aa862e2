/*
 * Gives players a custom chat prefix. On enable it reads the length limit and blacklisted words
 * from the config and loads saved prefixes from prefixes.yml into a shared static map; on disable
 * it writes that map back. The listener class reads and changes the same static maps. The /bap
 * command sends players to the listener's clear or create helpers.
 */
package com.gmail.meyerzinn.buildaprefix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BuildAPrefix extends JavaPlugin {

	/**
	 * Prefixes keyed by player UUID string, each holding the prefix after & colour codes are
	 * translated; synchronized because the async chat handler reads and writes it off the main
	 * server thread.
	 */
	public static Map<String, String> prefixes = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Players waiting to type a prefix in chat, keyed by UUID string, with the value always
	 * "create"; while a key is present, that player's next chat message is taken as prefix input.
	 */
	public static Map<String, String> prompted = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Maximum prefix length in characters, counted after colour-code translation, and overwritten
	 * from max-length on enable.
	 */
	public static int length = 20;
	/**
	 * Formatted first line of a working prefix sign; the interact handler matches clicked signs
	 * against this exact text.
	 */
	public static String signheader = ChatColor.GRAY + "[" + ChatColor.AQUA + "Prefix" + ChatColor.GRAY + "]";
	/**
	 * Replaced by config "blacklisted-words" on enable; stays empty when config has none.
	 */
	public static List<String> blacklistedWords = new ArrayList<String>();

	public void onEnable() {
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// Failed to submit the stats :-(
			e.printStackTrace();
		}


		saveDefaultConfig();
		// getInt yields 0 when max-length is missing, which would reject any non-empty prefix.
		length = getConfig().getInt("max-length");

		File f = new File(getDataFolder(), "prefixes.yml");
		File df = getDataFolder();
		if (!df.exists()) {
			df.mkdir();
		}
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A newly created empty file loads as an empty configuration, so on first run the loop
		// below adds nothing; each top-level key is a UUID string.
		FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
		for (String key : fc.getKeys(false)) {
			prefixes.put(key, fc.getString(key));
		}
		if (getConfig().getBoolean("auto-update")) {
			new Updater(this, 90082, this.getFile(), Updater.UpdateType.DEFAULT, true);
		}
		if (getConfig().getList("blacklisted-words") != null) {
			// Unchecked cast; the blacklist check uses each entry as a string.
			blacklistedWords = (List<String>) getConfig().getList("blacklisted-words");
		}
		// Registered last, so no chat or sign event reaches the listener before prefixes and the
		// blacklist are loaded.
		getServer().getPluginManager().registerEvents(new BuildAPrefixListeners(), this);
	}

	public void onDisable() {
		saveDefaultConfig();
		File f = new File(getDataFolder(), "prefixes.yml");
		File df = getDataFolder();
		if (!df.exists()) {
			df.mkdir();
		}
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Starts empty, so the file holds exactly the prefixes in force and removed ones are gone.
		FileConfiguration fc = new YamlConfiguration();
		for (String key : prefixes.keySet()) {
			fc.set(key, prefixes.get(key));
		}
		try {
			fc.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Matches the command's registered label, so both the full name and bap are accepted; any
		// other command returns false and is left to Bukkit.
		if  (cmd.getLabel().equalsIgnoreCase("buildaprefix") || cmd.getLabel().equalsIgnoreCase("bap")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Silly rabbit! Prefixes are for players.");
				return true;
			}
			Player p = (Player) sender;
			// Only a single argument is read as a subcommand, and it must be clear; zero or two or
			// more arguments, as in /bap or /bap my prefix, all go on to start creation.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("clear")) {
					BuildAPrefixListeners.doClearPrefix(p);
					return true;
				} else {
					p.sendMessage(ChatColor.RED + "I'm not sure what '" + ChatColor.BLACK + args[0] +
							ChatColor.RED + "' means. Use '" + ChatColor.BLACK + "/bap clear" +  ChatColor.RED + " to remove a prefix.");
					return true;
				}
			} else {
				// doInitCreatePrefix checks this permission again; this check just sends its own
				// message first.
				if (!p.hasPermission("buildaprefix.prefix")) {
					p.sendMessage(ChatColor.RED + "Whoops! You don't have permission to make a prefix!");
					return true;
				}
				return BuildAPrefixListeners.doInitCreatePrefix(p);
			}
		} else {
			return false;
		}
	}


}
