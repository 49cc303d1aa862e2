package com.gmail.meyerzinn.promoteer.util;

import org.bukkit.ChatColor;

/**
 * The messages the commands send. Callers replace %p with the player's name, %c with the code and
 * %r with the money.
 */
public enum Lang {
    TITLE("&8[&6Promoteer&8] "),
    PLAYER_ONLY("&cOnly players can use promo codes."),
    NO_PERMS("&cSorry %p, you don't have permission to do that."),
    INVALID_ARGS("&cWrong number of arguments."),
    MUST_BE_NUMBER("&cThat must be a number."),
    SUCCESSFULLY_CREATED("&aCreated code &e%c &aworth &e%r&a."),
    SUCCESSFULLY_DELETED("&aCode deleted."),
    SUCCESSFULLY_REDEEMED("&aRedeemed code &e%c &afor &e%r&a!"),
    ALREADY_REDEEMED("&cYou have already redeemed that code."),
    INVALID_CODE("&cThat code does not exist.");

    private final String text;

    Lang(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Turns '&' plus a colour or format character into a section-sign code, e.g. "&cOnly" to
        // "§cOnly". %p, %c and %r are left for the caller to replace.
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
