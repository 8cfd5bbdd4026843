// Stand-in for Bukkit's command sender: the console or a player, with the permissions it was given.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final List<String> permissions;

    public CommandSender(String name, String... permissions) {
        this.name = name;
        this.permissions = List.of(permissions);
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }
}
