package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for Vault's Economy service.
 */
public interface Economy {

    /**
     * Returns nothing here, while Vault's returns an EconomyResponse.
     */
    void depositPlayer(OfflinePlayer player, double amount);
}
