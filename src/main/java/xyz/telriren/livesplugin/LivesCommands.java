/*
 * Handles the two lives commands against the shared name-to-lives map held in TelrirenDataWriter.
 * liveslist sends every entry to any sender, one quoted name and count per line. transferlives is
 * only for players. It checks the argument count, that the target name is in the map, that the
 * target is not the sender, and that the amount parses and is in range. It then moves the lives,
 * saves the whole map and tells both players. Each failed check answers with a red message and
 * changes nothing.
 */
package xyz.telriren.livesplugin;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LivesCommands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Stays null for console and other non-player senders, which transferlives uses to refuse
        // them.
        Player player = null;
        if (sender instanceof Player) player = (Player) sender;

        if (command.getName().equalsIgnoreCase("liveslist")) {
            String output ="";

            for (String name : TelrirenDataWriter.livesMap.keySet()) {
                // Each entry becomes a line such as "Steve":3, in HashMap iteration order rather
                // than join order.
                output += "\"" + name + "\":" + TelrirenDataWriter.livesMap.get(name).toString() + "\n";
            }

            sender.sendMessage(output);
        }
        if (command.getName().equalsIgnoreCase("transferlives")) {
            if (player != null) {
                if (args.length == 2) {
                    // Names enter the map on first join, so an unknown name means the player never
                    // joined; this lookup is case-sensitive while the self check below ignores
                    // case.
                    if (TelrirenDataWriter.livesMap.containsKey(args[0])) {
                        if (!args[0].equalsIgnoreCase(player.getName())) {
                            int authorsLives = TelrirenDataWriter.livesMap.get(player.getName());
                            int targetsLives = TelrirenDataWriter.livesMap.get(args[0]);

                            try {
                                int amount = Integer.parseInt(args[1]);

                                // A negative amount would take lives from the target
                                if (amount >= 0 && amount < authorsLives) {
                                    TelrirenDataWriter.livesMap.replace(player.getName(), (authorsLives - amount));
                                    TelrirenDataWriter.livesMap.replace(args[0], (targetsLives + amount));

                                    // A failed save is only printed; the transfer stays in memory
                                    // and is written by the next successful save.
                                    try {
                                        TelrirenDataWriter.saveData();
                                    }catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    player.sendMessage(ChatColor.GREEN + "You succesfuly transfered " + amount + " lives to " + args[0] + "!");
                                    // getPlayer returns null when the target is offline, so only
                                    // an online target is told.
                                    if (player.getServer().getPlayer(args[0]) != null) player.getServer().getPlayer(args[0]).sendMessage(ChatColor.GREEN + player.getName() + " succesfuly transfered " + amount + " lives to you!");
                                }else {
                                    player.sendMessage(ChatColor.RED + "You don't have enough lives!");
                                }
                            }catch (NumberFormatException e) {
                                player.sendMessage(ChatColor.RED + args[1] + " is not a number!");
                            }
                        }else {
                            player.sendMessage(ChatColor.RED + "You can't transfer lives to yourself!");
                        }
                    }else {
                        player.sendMessage(ChatColor.RED + "A player named " + args[0] + " never joined this server!");
                    }
                }else {
                    player.sendMessage(ChatColor.RED + "Wrong usage of the command! You should use it like this: /transferlives <player> <amount>.");
                }
            }else {
                sender.sendMessage(ChatColor.RED + "This command can only be executed by a player!");
            }
        }
        // Returning true on every path means Bukkit never shows the command's usage text.
        return true;
    }
}
