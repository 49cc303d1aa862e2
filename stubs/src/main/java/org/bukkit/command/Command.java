package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: a command known by its label.
 */
public class Command {

    private final String label;

    public Command(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
