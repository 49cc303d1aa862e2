package standin;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.OfflinePlayer;

/**
 * Stand-in for the economy plug-in a server would run: keeps each player's balance.
 */
public class StandInEconomy implements Economy {

    private final Map<String, Double> balances = new HashMap<String, Double>();
    private final PrintStream out;

    public StandInEconomy(PrintStream out) {
        this.out = out;
    }

    /**
     * Returns void here, unlike Vault, whose depositPlayer returns an EconomyResponse.
     */
    public void depositPlayer(OfflinePlayer player, double amount) {
        double balance = balances.merge(player.getName(), amount, Double::sum);
        out.println("[economy] " + player.getName() + " balance " + balance);
    }
}
