/*
 * Runs the ezSpawn plugin end to end on the stub Server: each test enables it over a fresh plugins
 * folder, joins an Admin holding all four ezspawn permissions, types slash commands as players or
 * the console, and checks each sender's chat lines and location.
 */
package net.pelrarex.spigot.ezspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EzSpawnTest {
    /**
     * JUnit gives each test a new empty folder, so no spawn or config carries over between tests.
     */
    @TempDir
    Path plugins;
    Server server;
    Player admin;

    @BeforeEach
    void enable() throws Exception {
        server = new Server();
        server.enable(plugins.toFile());
        admin = server.join("Admin", "world", 1, 2, 3, "ezspawn.spawn", "ezspawn.setspawn", "ezspawn.reload", "ezspawn.forcespawn");
    }

    /**
     * Gives the sender's newest line, which is an older one if the command itself sent nothing.
     */
    String run(CommandSender sender, String line) {
        server.dispatch(sender, line);
        return sender.messages.get(sender.messages.size() - 1);
    }

    void editMessage() throws Exception {
        // Needs the plugin to have written ezSpawn/config.yml already, since readString throws on
        // a missing file.
        Path config = plugins.resolve("ezSpawn/config.yml");
        Files.writeString(config, Files.readString(config).replace("Welcome to the spawn", "Hi"));
    }

    @Test
    void restartKeepsTheSpawnAndAnEditedConfig() throws Exception {
        run(admin, "/spawn create");
        // Disabling and then calling enable again builds a new Server over the same folder, so the
        // spawn must come back from disk, and Admin rejoins.
        server.getPlugin("ezSpawn").onDisable();
        editMessage();
        enable();
        assertEquals("§aHi, Admin!", run(admin, "/spawn"));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        run(admin, "/spawn create");
        editMessage();
        run(admin, "/spawn reload");
        assertEquals("§aHi, Admin!", run(admin, "/spawn"));
    }

    @Test
    void spawnTeleportsOnceCreated() {
        assertEquals("§cSpawn hasn't been setup yet!", run(admin, "/spawn"));
        assertEquals("§aCoordinates: §f1.0 2.0 3.0", run(admin, "/spawn create"));
        // Steve stands in another world with only the spawn permission.
        Player steve = server.join("Steve", "nether", 7, 8, 9, "ezspawn.spawn");
        assertEquals("§aWelcome to the spawn, Steve!", run(steve, "/spawn"));
        assertEquals("world 1.0 2.0 3.0", steve.getLocation().toString());
    }

    @Test
    void refusesTheConsoleAndPlayersWithoutPermission() {
        CommandSender console = new CommandSender("CONSOLE");
        Player guest = server.join("Guest", "world", 0, 0, 0);
        for (String line : List.of("/spawn", "/spawn create", "/spawn reload", "/forcespawn Admin")) {
            run(console, line);
            run(guest, line);
        }
        // Each command sends one line per sender here, so the guest gets three denials for /spawn
        // and noPerm for /forcespawn, while console index 2 answers reload and index 3 answers
        // forcespawn.
        String denied = "§8[§aSpawn§8]§r §cYou may not use this command.";
        assertEquals(List.of(denied, denied, denied, EzSpawn.noPerm), guest.messages);
        assertEquals("§cI am sorry, but you cannot do this from console :(", console.messages.get(2));
        assertEquals("§cThis feature is unavailable, suggest it on the discussion pages.", console.messages.get(3));
    }

    @Test
    void aboutAndOtherArguments() {
        assertEquals("§7Hover over to rate my plugin please :)", run(admin, "/spawn about"));
        assertEquals("§aezSpawn§f version §a1.0", admin.messages.get(0));
        assertEquals("§cInvalid argument 'nope§c'! ", run(admin, "/spawn nope"));
    }

    @Test
    void forceSpawnSendsOnePlayerOrAll() {
        run(admin, "/spawn create");
        Player steve = server.join("Steve", "nether", 7, 8, 9);
        // Lower-case steve still finds Steve because the stub Server keys players by their
        // lower-cased name.
        assertEquals("§bForced player Steve§b to the spawn!", run(admin, "/forcespawn steve"));
        assertEquals("§aYou have been forced to the spawn by Admin", steve.messages.get(0));
        assertEquals("world 1.0 2.0 3.0", steve.getLocation().toString());
        assertEquals("world 1.0 2.0 3.0", admin.getLocation().toString());
        assertEquals("§cBob isn't online.", run(admin, "/forcespawn Bob"));
        assertEquals("§cToo less arguments! Use /forcespawn <player/all>", run(admin, "/forcespawn"));
        Player alex = server.join("Alex", "nether", 0, 0, 0);
        run(admin, "/forcespawn all");
        // Admin, Steve and Alex joined in that order, so Alex's confirmation comes after the four
        // earlier replies and the lines produced for Admin and Steve.
        assertEquals("§bForced player Alex§b to the spawn!", admin.messages.get(7));
        assertEquals("world 1.0 2.0 3.0", alex.getLocation().toString());
    }
}
