package org.bukkit.command;

import java.io.PrintStream;

/**
 * Stand-in for Bukkit's CommandSender; as itself it is the server console, which has every
 * permission. A message prints as "[NAME] TEXT".
 */
public class CommandSender {

    private final String name;
    private final PrintStream out;

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        // Prints "[NAME] " before the text, which Bukkit does not.
        out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
