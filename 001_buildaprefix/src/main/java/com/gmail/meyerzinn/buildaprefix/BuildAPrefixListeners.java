/*
 * Handles the player side of prefixes. Signs whose first line is [Prefix] are rewritten into
 * clickable Create or Clear signs, and right-clicking those signs, like the command, starts or
 * removes a prefix. Creation is a two-step chat dialogue: doInitCreatePrefix marks the player in
 * the shared prompted map, then the next chat message is intercepted, checked and stored in the
 * prefixes map. A prefix appears by being put before the display name when the player chats, and
 * clearing strips bracketed text off again.
 */
package com.gmail.meyerzinn.buildaprefix;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BuildAPrefixListeners implements Listener {

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player p = e.getPlayer();
		if (!p.hasPermission("buildaprefix.sign")) {
			return;
		}
		// Only the first line decides; a second line other than Clear or Create still gets the
		// header but no action label, so clicking that sign does nothing.
		if (e.getLine(0).equalsIgnoreCase("[Prefix]")) {
			e.setLine(0, BuildAPrefix.signheader);
			if (e.getLine(1).equalsIgnoreCase("Clear")) {
				e.setLine(1, ChatColor.RED + "" + ChatColor.BOLD + "Clear");
				e.setLine(2, ChatColor.GREEN + "Right Click -");
				e.setLine(3, ChatColor.GREEN + "clear prefix.");
			} else if (e.getLine(1).equalsIgnoreCase("Create")) {
				e.setLine(1, ChatColor.RED + "" + ChatColor.BOLD + "Create");
				e.setLine(2, ChatColor.GREEN + "Right Click -");
				e.setLine(3, ChatColor.GREEN + "make a prefix.");
			}
		}

	}

	@EventHandler
	public void SignEvent(PlayerInteractEvent e) {
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			if (e.getClickedBlock().getState() instanceof Sign) {
				Player p = e.getPlayer();
				Sign sign = (Sign) e.getClickedBlock().getState();
				// Signs are matched by their formatted text, so a sign written without the
				// buildaprefix.sign permission keeps a plain [Prefix] line and never matches here.
				if (sign.getLine(0).equalsIgnoreCase(BuildAPrefix.signheader)) {
					if (sign.getLine(1).equalsIgnoreCase(ChatColor.RED + "" + ChatColor.BOLD + "Create")) {
						doInitCreatePrefix(p);
					}
					if (sign.getLine(1).equalsIgnoreCase(ChatColor.RED + "" + ChatColor.BOLD + "Clear")) {
						doClearPrefix(p);
					}
				}
			}
		}
	}

	/**
	 * Refuses when a session is already open, permission is missing or a prefix already exists;
	 * each path returns true, so the command is always treated as handled.
	 */
	public static Boolean doInitCreatePrefix(Player p) {
		if (BuildAPrefix.prompted.containsKey(p.getUniqueId().toString())) {
			p.sendMessage(ChatColor.RED + "You are already in a BuildAPrefix session! Say cancel to exit.");
			return true;
		}
		if (!p.hasPermission("buildaprefix.prefix")) {
			p.sendMessage(ChatColor.RED + "Whoops! You don't have permission to use this!");
			return true;
		}
		if (BuildAPrefix.prefixes.containsKey(p.getUniqueId().toString())) {
			p.sendMessage(ChatColor.RED + "You already have a prefix! Use a clear sign  or /bap clear to clear it.");
			return true;
		}
		p.sendMessage(ChatColor.AQUA + "Alright. Let's get you a prefix!");
		BuildAPrefix.prompted.put(p.getUniqueId().toString(), "create");
		p.sendMessage(ChatColor.AQUA + "What would you like to make your prefix? You may use color codes.");
		return true;
	}

	public static void doClearPrefix(Player p) {
		if (!BuildAPrefix.prefixes.containsKey(p.getUniqueId().toString())) {
			p.sendMessage(ChatColor.RED + "You do not currently have a prefix!");
		} else {
			BuildAPrefix.prefixes.remove(p.getUniqueId().toString());
			String oldName = p.getDisplayName();
			// Strip bracketed prefixes and an optional trailing space
			String newName = oldName.replaceAll("\\[.*?\\] ?", "");
			p.setDisplayName(newName);
			p.sendMessage(ChatColor.AQUA + "Removed prefix.");
		}
	}

	/**
	 * Steps run in order: length check, then blacklist, then the cancel word, then store. After a
	 * length or blacklist failure the player stays in prompted, so the next chat message is tried
	 * again.
	 */
	public void doFinishCreatePrefix(Player p, String msg, String uuid) {
		String processedPrefix = inputHandler(p, uuid, msg);
		if (processedPrefix == null) {
			return;
		}
		Boolean allowed = true;
		String word = " ";
		for (String blw : BuildAPrefix.blacklistedWords) {
			// Case-sensitive substring test on the translated prefix; the first matching word is
			// the one reported.
			if (processedPrefix.contains(blw)) {
				allowed = false;
				word = blw;
				break;
			}
		}
		if (!allowed && !(p.hasPermission("buildaprefix.overrideblacklist"))) {
			p.sendMessage(ChatColor.RED + "Your prefix contains the word '" + ChatColor.BLACK + word + ChatColor.RED +"', which has been blacklisted. Try again.");
			return;
		}
		// Checked after the blacklist, so a message containing both cancel and a blacklisted word
		// is refused rather than ending the session.
		if (processedPrefix.contains("cancel")) {
			p.sendMessage(ChatColor.AQUA + "Your prefix contained the word 'cancel' so we are cancelling this BuildAPrefix session.");
			BuildAPrefix.prompted.remove(uuid);
			return;
		}
		p.sendMessage(ChatColor.AQUA + "Prefix set to '" + processedPrefix + ChatColor.RESET + ChatColor.AQUA + "'! Enjoy :)");
		BuildAPrefix.prompted.remove(uuid);
		BuildAPrefix.prefixes.remove(uuid);
		BuildAPrefix.prefixes.put(uuid, processedPrefix);
	}


	@EventHandler
	public void onAsyncPlayerChatEvent(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		if (BuildAPrefix.prompted.containsKey(uuid)) {
			// Cancelling keeps the typed prefix from being broadcast, and it also makes the check
			// below return early, so a new prefix first shows on the player's next message.
			e.setCancelled(true);
			doFinishCreatePrefix(p, e.getMessage(), uuid);
			// Reached when the input was rejected or the session was cancelled; doClearPrefix then
			// finds no prefix and tells the player so.
			if (!BuildAPrefix.prefixes.containsKey(uuid)) {
				doClearPrefix(p);
				return;
			}
		}
		if (e.isCancelled() || !(BuildAPrefix.prefixes.containsKey(uuid))) {
			return;
		}
		// For a stored prefix translated from "&aVIP", this builds gray "[", green VIP and gray
		// "]" followed by the current display name.
		String newdn = ChatColor.GRAY + "[" + BuildAPrefix.prefixes.get(uuid) + ChatColor.GRAY + "]" + p.getDisplayName();
		// Skips re-adding when the display name already contains the bracketed prefix, so it isn't
		// stacked on every message.
		if (!p.getDisplayName().contains(ChatColor.GRAY + "[" + BuildAPrefix.prefixes.get(p.getUniqueId().toString()) + ChatColor.GRAY + "]")) {
			p.setDisplayName(newdn);
		}
	}

	public String inputHandler(Player p, String uuid, String prefixUnprocessed) {
		// Codes are translated before measuring, so each one counts two characters toward the
		// limit; for example "&aHi" becomes 4 characters long.
		String prefixFinal = ChatColor.translateAlternateColorCodes('&', prefixUnprocessed);
		if (prefixFinal.length() > BuildAPrefix.length) {
			p.sendMessage(ChatColor.RED + "Your prefix is too long! " + BuildAPrefix.length + " characters is the maximum.");
			return null;
		}
		return prefixFinal;
	}



}
