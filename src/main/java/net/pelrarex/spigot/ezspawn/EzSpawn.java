/*
 * Stores one spawn point (world name plus x, y and z) in the plugin config and teleports players
 * to it. onEnable registers the forcespawn executor, publishes the instance through a static field
 * and writes the default config. onCommand handles the other commands sent to the plugin: a bare
 * spawn command teleports the sender, and otherwise the first argument selects reload, create,
 * about or an error reply. The "spawn" section that create writes is read both here and by
 * ForceSpawnCommand through getMain().
 */
package net.pelrarex.spigot.ezspawn;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EzSpawn extends JavaPlugin {

    /**
     * Substituted for %prefix% in the configurable NoPermission message; its colours use
     * section-sign codes directly, so they need no translation.
     */
    public static String prefix = "§8[§aSpawn§8]§r ";
    /**
     * Fixed message used by ForceSpawnCommand instead of the configurable NoPermission text.
     */
    public static String noPerm = "§cYou are not allowed to use this command. ";

    /**
     * Set in onEnable; getMain() returns null until then.
     */
    private static EzSpawn main;

    @Override
    public void onEnable() {
        this.getCommand("forcespawn").setExecutor(new ForceSpawnCommand());

        // Lets ForceSpawnCommand reach this plugin's config without holding a reference of its
        // own.
        main = this;

        // Writes the bundled config.yml only when no config file exists yet, so saved spawns are
        // kept across restarts.
        saveDefaultConfig();
    }

    @Override
    public void onDisable() {
        // Persists the in-memory config, including any spawn set with create, on shutdown.
        saveConfig();
    }

    public static EzSpawn getMain() {
        return main;
    }

    /**
     * Console senders are refused before any argument is inspected, so every branch below can
     * treat the sender as a Player.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cI am sorry, but you cannot do this from console :(");
            return true;
        }

        Player p = (Player) sender;

        // The spawn command with arguments falls through to the subcommand checks below.
        if (cmd.getName().equalsIgnoreCase("spawn") && args.length == 0) {

            if (!p.hasPermission("ezspawn.spawn")) {
                // Takes the NoPermission string, replaces %prefix% with the prefix field, then
                // turns &-codes into colours.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoPermission").replaceAll("%prefix%", prefix)));
                return true;
            }

            // The section is absent until create has been run once.
            if (getConfig().getConfigurationSection("spawn") == null) {
                p.sendMessage("§cSpawn hasn't been setup yet!");
                return true;
            }

            World w = Bukkit.getServer().getWorld(getConfig().getString("spawn.world"));
            double x = getConfig().getDouble("spawn.x");
            double y = getConfig().getDouble("spawn.y");
            double z = getConfig().getDouble("spawn.z");
            p.teleport(new Location(w, x, y, z));

            // TeleportMSG has %player% replaced by the teleported player's name before the &-codes
            // are translated.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("TeleportMSG").replaceAll("%player%", p.getName())));

            return true;
        }

        // "debug" does exactly what "reload" does.
        if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("debug")) {

            if (!p.hasPermission("ezspawn.reload")) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoPermission").replaceAll("%prefix%", prefix)));
                return true;
            }

            // Reloading first re-reads the file from disk, so saveConfig then writes back the
            // freshly loaded values.
            reloadConfig();
            saveConfig();
            p.sendMessage(ChatColor.GREEN + "Configuration files was reloaded.");
            return true;
        }

        if (args[0].equalsIgnoreCase("create")) {

            if (!p.hasPermission("ezspawn.setspawn")) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("NoPermission").replaceAll("%prefix%", prefix)));
                return true;
            }

            // These copies feed only the confirmation message. Yaw and pitch are not stored, and
            // the spawn Location is built without them.
            double x = p.getLocation().getX();
            double y = p.getLocation().getY();
            double z = p.getLocation().getZ();
            // The world is saved by name and looked up again on each teleport.
            getConfig().set("spawn.world", p.getLocation().getWorld().getName());
            getConfig().set("spawn.x", p.getLocation().getX());
            getConfig().set("spawn.y", p.getLocation().getY());
            getConfig().set("spawn.z", p.getLocation().getZ());
            saveConfig();
            p.sendMessage(ChatColor.GREEN + "You have created a spawn to your current location.");
            p.sendMessage("§aCoordinates: §f" + x + " " + y + " " + z);
            return true;
        }

        TextComponent tc = new TextComponent();

        if (args[0].equalsIgnoreCase("about")) {

            // Version comes from the plugin description, found through the plugin manager by the
            // name "ezSpawn".
            sender.sendMessage("§aezSpawn§f version §a" + Bukkit.getPluginManager().getPlugin("ezSpawn").getDescription().getVersion());
            sender.sendMessage("§fThis plugin provides you the best way to set your spawn to players! With configuration opinions!");
            sender.sendMessage("§aSupport: http://plugins.example/issues");
            sender.sendMessage("§fThis plugin was made by ExampleDev with §c<3§f! :)");

            tc.setText("Hover over to rate my plugin please :)");
            tc.setColor(ChatColor.GRAY);
            tc.setBold(false);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/ezspawn-config.33487/"));
            // Clicking the line opens a web page, and hovering shows "Click here".
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click here").create()));
            p.spigot().sendMessage(tc);
            return true;

        } else {
            
            // Reached by any first argument other than reload, debug, create or about.
            sender.sendMessage("§cInvalid argument '" + args[0]+ "§c'! ");
            return true;

        }

    }

}
