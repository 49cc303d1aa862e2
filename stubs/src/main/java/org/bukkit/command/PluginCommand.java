package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginCommand: a plugin.yml command, run by its executor, else by the
 * plug-in's onCommand.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin owner) {
        super(name);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Checks no permission and sends no usage on false, unlike Bukkit.
        return executor.onCommand(sender, this, label, args);
    }
}
