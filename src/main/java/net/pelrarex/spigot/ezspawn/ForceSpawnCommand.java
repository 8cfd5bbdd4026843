/*
 * Executes /forcespawn, which sends one named online player or every online player to the spawn
 * stored in the main plugin's config. The spawn values are read through EzSpawn.getMain() on each
 * use, so a spawn set with create applies immediately. Only players holding ezspawn.forcespawn can
 * run it.
 */
package net.pelrarex.spigot.ezspawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ForceSpawnCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This feature is unavailable, suggest it on the discussion pages.");
            return true;
        }

        Player p = (Player) sender;

        // Any other command name returns false.
        if (cmd.getName().equalsIgnoreCase("forcespawn")) {

            if (!sender.hasPermission("ezspawn.forcespawn")) {
                // Unlike EzSpawn, this sends the fixed noPerm text rather than the configurable
                // NoPermission message.
                sender.sendMessage(EzSpawn.noPerm);
                return true;
            }

            if (args.length == 0) {
                p.sendMessage(ChatColor.RED + "Too less arguments! Use /forcespawn <player/all>");
                return true;
            }

            // Checked before the player lookup, so "all" in any letter case always means every
            // online player.
            if (args[0].equalsIgnoreCase("all")) {

                // This loop only reports to the sender, who appears in the list too. The teleports
                // happen in the next loop.
                for (Player online : Bukkit.getServer().getOnlinePlayers()) {
                    p.sendMessage("§bForced player " + online.getName() + "§b to the spawn!");
                }

                for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                    // The spawn is read from the config again for every player.
                    World w = Bukkit.getServer().getWorld(EzSpawn.getMain().getConfig().getString("spawn.world"));
                    double x = EzSpawn.getMain().getConfig().getDouble("spawn.x");
                    double y = EzSpawn.getMain().getConfig().getDouble("spawn.y");
                    double z = EzSpawn.getMain().getConfig().getDouble("spawn.z");
                    all.teleport(new Location(w, x, y, z));
                }
                return true;
            }

            // Returns null when no online player matches the argument.
            Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target == null) {
                p.sendMessage("§c" + args[0] + " isn't online.");
                return true;
            }

            sender.sendMessage("§bForced player " + target.getName() + "§b to the spawn!");
            target.sendMessage("§aYou have been forced to the spawn by " + sender.getName());

            World w = Bukkit.getServer().getWorld(EzSpawn.getMain().getConfig().getString("spawn.world"));
            double x = EzSpawn.getMain().getConfig().getDouble("spawn.x");
            double y = EzSpawn.getMain().getConfig().getDouble("spawn.y");
            double z = EzSpawn.getMain().getConfig().getDouble("spawn.z");
            target.teleport(new Location(w, x, y, z));
            return true;
        }
        // Returning false makes Bukkit show the command's usage message.
        return false;
    }
}
