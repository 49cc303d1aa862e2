/*
 * Runs Promoteer end to end through a console-driven Server that loads the compiled classes,
 * checking the text it prints, including the economy's balance lines.
 * codesAndRedeemersSurviveRestart stops the server, which runs onDisable, then starts a new one
 * over the same folder.
 */
package com.gmail.meyerzinn.promoteer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plug-in through the stand-in server, as a user does from its console.
 */
public class PromoteerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * run() empties this before each batch, so a call returns only its own output.
     */
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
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

    private String create() throws Exception {
        // Makes ann an operator and creates a code worth 500. The pattern needs exactly six digits
        // between the colour codes, so a code of any other length fails find().
        Matcher m = Pattern.compile("Created code \u00A7e(\\d{6}) \u00A7aworth \u00A7e500").matcher(run("op ann", "cmd ann /createcode 500"));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void createGivesASixDigitCode() throws Exception {
        create();
    }

    @Test
    public void redeemPaysEachPlayerOnce() throws Exception {
        String code = create();
        // The test expects the server's economy to print bob's balance as exactly 500 after the
        // deposit.
        assertTrue(run("cmd bob /redeem " + code).contains("[economy] bob balance 500.0"));
        String again = run("cmd bob /redeem " + code);
        assertTrue(again.contains("already redeemed"));
        // No balance line here shows the repeat redeem paid nothing.
        assertFalse(again.contains("[economy]"));
        assertTrue(run("cmd cat /redeem " + code).contains("[economy] cat balance 500.0"));
    }

    @Test
    public void deletedCodeIsInvalid() throws Exception {
        String code = create();
        assertTrue(run("cmd ann /deletecode " + code).contains("Code deleted."));
        assertTrue(run("cmd bob /redeem " + code).contains("does not exist"));
    }

    @Test
    public void codesAndRedeemersSurviveRestart() throws Exception {
        String code = create();
        String gone = create();
        // bob redeems one code and the other is deleted, so after the restart both the redeemer
        // list and the deletion must come back from codes.yml.
        run("cmd bob /redeem " + code, "cmd ann /deletecode " + gone);
        server.stop();
        start();
        assertTrue(run("cmd bob /redeem " + code).contains("already redeemed"));
        assertTrue(run("cmd cat /redeem " + code).contains("[economy] cat balance 500.0"));
        assertTrue(run("cmd cat /redeem " + gone).contains("does not exist"));
    }

    @Test
    public void errorReplies() throws Exception {
        assertTrue(run("op ann", "cmd ann /createcode abc").contains("must be a number"));
        assertTrue(run("cmd ann /createcode").contains("Wrong number of arguments"));
        // bob was never made an operator, so both admin commands refuse him.
        assertTrue(run("cmd bob /createcode 5").contains("permission"));
        assertTrue(run("cmd bob /deletecode 5").contains("permission"));
        assertTrue(run("cmd console /createcode 5").contains("Only players"));
        // No code has been created in this test, so any number is unknown.
        assertTrue(run("cmd bob /redeem 123456").contains("does not exist"));
        assertTrue(run("cmd bob /redeem abc").contains("must be a number"));
    }
}
