// Stand-in for a Minecraft server's console: loads the plug-in as plugin.yml says, runs typed lines, ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ServerConsole {

    private final Map<String, Command> commands = new HashMap<>();

    public ServerConsole(File root) throws Exception {
        Bukkit.players = new LinkedHashMap<>();
        Bukkit.scheduler = new BukkitScheduler();
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) yml.get("name");
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(command -> commands.put(command, new Command(command)));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + name), Logger.getLogger(name), commands);
        plugin.onEnable();
    }

    public void run(String line, CommandSender sender) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0]);
        if (words[0].equals("join") && words.length > 1) {
            // No real server has this: here a console line join <name> brings a player online,
            // keyed by the lower-cased name.
            Bukkit.players.put(words[1].toLowerCase(), new Player(words[1]));
        } else if (command == null) {
            sender.sendMessage("Comando desconocido: " + words[0]);
        } else {
            // The result is dropped, while Bukkit sends the command's usage text to the sender
            // when an executor returns false.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        ServerConsole console = new ServerConsole(new File("."));
        var typed = new LinkedBlockingQueue<String>();
        var reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(typed::add));
        reader.start();
        do {
            for (String line; (line = typed.poll()) != null; ) {
                console.run(line, System.out::println);
            }
            Bukkit.scheduler.tick();
            Thread.sleep(50);
        } while (reader.isAlive() || !typed.isEmpty());
    }
}
