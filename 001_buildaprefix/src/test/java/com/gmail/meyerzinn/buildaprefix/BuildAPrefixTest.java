/*
 * Runs the BuildAPrefix plug-in end to end: run() feeds console lines to a Server that loaded the
 * compiled classes and returns what they printed. State carries from one run() call to the next
 * within a test. restart() runs every onDisable, then builds a new Server over the same folder, so
 * only what reached disk survives it.
 */
package com.gmail.meyerzinn.buildaprefix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plug-in through the stand-in server, as a user does from its console.
 */
public class BuildAPrefixTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Every Server that start() builds writes into this one buffer; run() empties it first, so
	 * each call returns only its own lines' output.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Messages hold the section sign, so the stream writes UTF-8 and run() decodes with the
		// same charset, which lets the section-sign assertions match.
		server = new Server(dir.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	private void restart() throws Exception {
		// Stopping first is what makes onDisable run; start() then replaces the field with a fresh
		// Server.
		server.stop();
		start();
	}

	@Test
	public void prefixIsSavedOnDisableAndLoadedOnEnable() throws Exception {
		run("cmd bob /bap", "chat bob &cVIP");
		restart();
		assertTrue(run("cmd bob /bap").contains("You already have a prefix!"));
	}

	@Test
	public void clearedPrefixStaysClearedAfterRestart() throws Exception {
		run("cmd bob /bap", "chat bob &cVIP");
		restart();
		run("cmd bob /bap clear");
		restart();
		assertTrue(run("cmd bob /bap").contains("Let's get you a prefix!"));
	}

	@Test
	public void nextChatLineBecomesThePrefix() throws Exception {
		assertTrue(run("cmd bob /buildaprefix").contains("Let's get you a prefix!"));
		assertTrue(run("chat bob &cVIP").contains("Prefix set to '\u00A7cVIP"));
	}

	@Test
	public void sessionRules() throws Exception {
		assertTrue(run("cmd console /bap").contains("Prefixes are for players."));
		assertTrue(run("cmd bob /bap", "cmd bob /bap").contains("already in a BuildAPrefix session"));
		// bob's session from the line above is still open, so this chat line is read as a prefix
		// attempt.
		assertTrue(run("chat bob &aABCDEFGHIJKLMNOPQRSTUVWXYZ").contains("too long"));
		assertTrue(run("chat bob big admin").contains("has been blacklisted"));
		assertTrue(run("chat bob cancel").contains("cancelling this BuildAPrefix session"));
		assertTrue(run("chat bob hi").contains("<bob> hi"));
		// ann is made an operator first, and the test expects her admin prefix to be accepted.
		assertTrue(run("op ann", "cmd ann /bap", "chat ann admin").contains("Prefix set to 'admin"));
		assertTrue(run("cmd ann /bap").contains("You already have a prefix!"));
	}

	@Test
	public void configWithoutBlacklistStillSetsPrefixes() throws Exception {
		server.stop();
		// Overwrites the config.yml written at the first start, leaving max-length and no
		// blacklist key.
		Files.write(new File(dir.getRoot(), "BuildAPrefix/config.yml").toPath(), "max-length: 20\n".getBytes());
		start();
		assertTrue(run("cmd bob /bap", "chat bob VIP").contains("Prefix set to 'VIP"));
	}

	@Test
	public void chatShowsThePrefixBeforeTheName() throws Exception {
		assertTrue(run("cmd bob /bap", "chat bob &cVIP", "chat bob hi").contains("<\u00A77[\u00A7cVIP\u00A77]bob> hi"));
	}

	@Test
	public void clearRemovesThePrefix() throws Exception {
		assertTrue(run("cmd bob /bap clear").contains("You do not currently have a prefix!"));
		assertTrue(run("cmd bob /bap other").contains("I'm not sure what"));
		run("cmd bob /bap", "chat bob &cVIP", "chat bob hi");
		String cleared = run("cmd bob /bap clear", "chat bob hi");
		assertTrue(cleared.contains("Removed prefix."));
		assertFalse(cleared.contains("VIP"));
	}

	@Test
	public void signsCreateAndClearPrefixes() throws Exception {
		assertTrue(run("sign bob [Prefix]|Create").contains("[sign] [Prefix] | Create"));
		// Only an operator's sign is rewritten: bob's stays as typed, while ann's gets the header
		// and a red bold second line.
		assertTrue(run("op ann", "sign ann [Prefix]|Create").contains(BuildAPrefix.signheader + " | \u00A7c\u00A7lCreate"));
		assertTrue(run("click bob").contains("Let's get you a prefix!"));
		// click uses the last sign placed, so bob's next click hits ann's Clear sign, not the
		// Create sign.
		run("chat bob &cVIP", "sign ann [Prefix]|Clear");
		assertTrue(run("click bob").contains("Removed prefix."));
	}
}
