package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for Bukkit's ChatColor: the colours the plug-ins use, each giving its colour code.
 */
public enum ChatColor {
    BLACK('0'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /**
     * Turns altColorChar followed by a colour or format character into a colour code.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code character's case, unlike Bukkit, which lowercases it.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fA-Fk-oK-OrR])", "\u00A7$1");
    }
}
