/*
 * Handles the delete command, where a player with the delete permission names one code, which is
 * removed from the shared Promoteer.codes. The sender is told the outcome through Lang messages,
 * with %p replaced by the player name.
 */
package com.gmail.meyerzinn.promoteer.commands;

import com.gmail.meyerzinn.promoteer.Promoteer;
import com.gmail.meyerzinn.promoteer.util.Lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteCommand implements CommandExecutor{

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission("promoteer.delete")) {
                if (args.length == 1) {
                    try {
                        Integer code = Integer.parseInt(args[0]);
                        // Nothing checks that the code was present before the success message is
                        // sent, so a number such as 123 that matches no code is still reported as
                        // deleted.
                        Promoteer.codes.remove(code);
                        p.sendMessage(Lang.TITLE.toString() + Lang.SUCCESSFULLY_DELETED.toString().replace("%p", p.getName()));
                        return true;
                    } catch (Exception e) {
                        p.sendMessage(Lang.TITLE.toString() + Lang.MUST_BE_NUMBER.toString().replace("%p", p.getName()));
                        return true;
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
