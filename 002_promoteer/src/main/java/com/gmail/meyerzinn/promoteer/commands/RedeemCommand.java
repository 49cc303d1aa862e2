/*
 * Handles the redeem command, where a player with the redeem permission gives one code. If
 * Promoteer.codes holds that code and the player's UUID is not yet in its redeemed list, the
 * code's money is deposited through Promoteer.econ and the UUID is recorded. Each code therefore
 * pays each player once, but it can pay any number of different players. Messages come from Lang,
 * with %p, %r and %c replaced by the player name, the amount and the code.
 */
package com.gmail.meyerzinn.promoteer.commands;

import com.gmail.meyerzinn.promoteer.PromoCodeObject;
import com.gmail.meyerzinn.promoteer.Promoteer;
import com.gmail.meyerzinn.promoteer.util.Lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RedeemCommand implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (sender.hasPermission("promoteer.redeem")) {
                System.out.println("here");
                if (args.length == 1) {
                    try {
                        Integer c = Integer.parseInt(args[0]);
                        p.sendMessage(c.toString());
                        if (Promoteer.codes.containsKey(c)) {
                            PromoCodeObject pco = Promoteer.codes.get(c);
                            // Players are matched by UUID string rather than by name, so a player
                            // who changes name still counts as having redeemed the code.
                            if (pco.getRedeemed().contains(p.getUniqueId().toString())) {
                                p.sendMessage(Lang.TITLE.toString() + Lang.ALREADY_REDEEMED.toString().replace("%p", p.getName()));
                            } else {
                                Promoteer.econ.depositPlayer(p, pco.getMoney());
                                p.sendMessage(Lang.TITLE.toString() + Lang.SUCCESSFULLY_REDEEMED.toString().replace("%p", p.getName()).replace("%r", pco.getMoney().toString()).replace("%c", pco.getCode().toString()));
                                // The UUID is added after the deposit, so this player's next
                                // redeem of the same code takes the already-redeemed branch.
                                pco.getRedeemed().add(p.getUniqueId().toString());
                                Promoteer.codes.remove(c);
                                Promoteer.codes.put(c, pco);
                            }
                        } else {
                            p.sendMessage(Lang.TITLE.toString() + Lang.INVALID_CODE.toString().replace("%p", p.getName()));
                        }
                    } catch (NumberFormatException e) {
                        p.sendMessage(Lang.TITLE.toString() + Lang.MUST_BE_NUMBER.toString().replace("%p", p.getName()));
                    }
                } else {
                    p.sendMessage(Lang.TITLE.toString() + Lang.INVALID_ARGS.toString().replace("%p", p.getName()));
                }
            } else {
                p.sendMessage(Lang.TITLE.toString() + Lang.NO_PERMS.toString().replace("%p", p.getName()));
            }
        } else {
            sender.sendMessage(Lang.TITLE.toString() + Lang.PLAYER_ONLY.toString().replace("%p", sender.getName()));
        }
        return true;
    }

}
