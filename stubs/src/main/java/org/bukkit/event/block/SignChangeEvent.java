package org.bukkit.event.block;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's SignChangeEvent: a player places a sign; the lines set here are the
 * sign's.
 */
public class SignChangeEvent {

    private final Player player;
    private final String[] lines;

    public SignChangeEvent(Player player, String[] lines) {
        this.player = player;
        this.lines = lines;
    }

    public Player getPlayer() {
        return player;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
