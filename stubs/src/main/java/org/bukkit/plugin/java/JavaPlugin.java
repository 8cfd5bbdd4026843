// Stand-in for Bukkit's plugin base class: plugin.yml, its commands and config.yml in the data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
    private final Map<String, Command> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    public void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        configFile = new File(dataFolder, "config.yml");
        description.getCommands().keySet().forEach(name -> commands.put(name, new Command(name, this)));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, the jar's config.yml is not attached as defaults, so keys missing from
        // the file read as null or 0.
        try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : InputStream.nullInputStream()) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            // Fails if the data folder doesn't exist, whereas Bukkit's save creates missing parent
            // folders first.
            Files.writeString(configFile.toPath(), getConfig().saveToString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
