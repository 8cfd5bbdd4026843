// Stand-in for a Bukkit player: a command sender with a location.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private Location location;

    public Player(String name, Location location, String... permissions) {
        super(name, permissions);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
        System.out.println(getName() + " is now at " + location);
    }

    /**
     * Returns the player itself; Bukkit returns a separate Player.Spigot object.
     */
    public Player spigot() {
        return this;
    }

    public void sendMessage(BaseComponent component) {
        sendMessage(component.toLegacyText());
    }
}
