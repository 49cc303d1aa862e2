/*
 * Handles the create command, where a player with the create permission gives one number as the
 * amount a new promo code pays. A random code is drawn through Promoteer.randNum and stored, with
 * an empty redeemed list, in the shared Promoteer.codes. The result is sent back through Lang
 * messages, where %p, %c and %r become the player name, the code and the amount.
 */
package com.gmail.meyerzinn.promoteer.commands;

import com.gmail.meyerzinn.promoteer.PromoCodeObject;
import com.gmail.meyerzinn.promoteer.Promoteer;
import com.gmail.meyerzinn.promoteer.util.Lang;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateCommand implements CommandExecutor{

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission("promoteer.create")) {
                if (args.length == 1) {
                    PromoCodeObject pco = new PromoCodeObject();
                    Integer money;
                    try {
                        // Any value parseInt accepts becomes the amount, so "-5" gives -5, while
                        // "ten" or a number past the int range throws and is reported as not a
                        // number.
                        money = Integer.parseInt(args[0]);
                    } catch (NumberFormatException e) {
                        p.sendMessage(Lang.TITLE.toString() + Lang.MUST_BE_NUMBER.toString().replace("%p", p.getName()));
                        return true;
                    }
                    // The redeemed list starts empty, so no player counts as having used the new
                    // code yet.
                    List<String> list = new ArrayList<String>();
                    pco.setMoney(money);
                    pco.setRedeemed(list);
                    Integer code = Promoteer.randNum(100000, 999999);
                    pco.setCode(code);
                    Promoteer.codes.put(pco.getCode(), pco);
                    p.sendMessage(Lang.TITLE.toString() + Lang.SUCCESSFULLY_CREATED.toString().replace("%p", p.getName()).replace("%c", pco.getCode().toString()).replace("%r", pco.getMoney().toString()));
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
