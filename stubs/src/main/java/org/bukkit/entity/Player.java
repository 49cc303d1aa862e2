package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player. The UUID is made from the name, so it is the same at every start.
 * A player has a permission when an operator or when a plugin.yml gives it "default: true".
 */
public class Player extends CommandSender implements OfflinePlayer {

    private final Set<String> defaults;
    private final UUID uuid;
    private String displayName;
    private boolean op;

    public Player(String name, PrintStream out, Set<String> defaults) {
        super(name, out);
        this.defaults = defaults;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.displayName = name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Operators get every permission, even ones Bukkit defaults to false.
        return op || defaults.contains(permission);
    }
}
