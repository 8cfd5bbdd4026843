// Stand-in for a Minecraft server: it enables the plugin, lets players join and type commands, then disables it.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public Server() {
        // Each new Server silently replaces the static one, whereas Bukkit's setServer refuses to
        // redefine it once set.
        Bukkit.server = this;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        // Only a whole name matches, ignoring case; Bukkit's getPlayer also accepts a partial name
        // prefix.
        return players.get(name.toLowerCase());
    }

    public JavaPlugin getPlugin(String name) {
        return plugin.getDescription().getName().equals(name) ? plugin : null;
    }

    public Player join(String name, String world, double x, double y, double z, String... permissions) {
        Player player = new Player(name, new Location(worlds.computeIfAbsent(world, World::new), x, y, z), permissions);
        players.put(name.toLowerCase(), player);
        return player;
    }

    public JavaPlugin enable(File pluginsFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
        return plugin;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" +");
        plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.enable(new File("plugins"));
        CommandSender console = new CommandSender("CONSOLE");
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] words = line.split(" +");
            try {
                if (words[0].equals("join")) {
                    server.join(words[1], words[2], Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                            Double.parseDouble(words[5]), Arrays.copyOfRange(words, 6, words.length));
                } else if (words[0].startsWith("/")) {
                    server.dispatch(console, line);
                } else if (!words[0].isEmpty()) {
                    server.dispatch(server.getPlayer(words[0]), line.substring(line.indexOf('/')));
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        plugin.onDisable();
    }
}
