// Stand-in for the server (see README): the API members the plug-in calls, and a host that loads
// the plug-in from plugin.yml and plays typed lines. It is not a game server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final HashMap<String, Player> players = new HashMap<>();
    private final HashMap<String, PluginCommand> commands = new HashMap<>();
    private final BanList banList = new BanList();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console;

    public Server(PrintStream out) {
        console = out::println;
    }

    public static void main(String[] args) throws Exception {
        new Server(System.out).run(new BufferedReader(new InputStreamReader(System.in)), new File("."));
    }

    /** Loads the plug-in under root/plugins/, then plays lines until "stop" or the end of input. */
    public void run(BufferedReader in, File root) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand((String) name));
        }
        JavaPlugin plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        File plugins = new File(root, "plugins");
        plugins.mkdirs();
        plugin.init(this, new File(plugins, (String) description.get("name")));
        plugin.onEnable();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            play(line.trim().split("\\s+"));
        }
        plugin.onDisable();
    }

    private void play(String[] words) throws ReflectiveOperationException {
        Player player = players.get(words[0]);
        if (words[0].startsWith("/")) {
            dispatch(console, words);
        } else if (words[0].equals("join") && words.length == 2 && !players.containsKey(words[1])) {
            join(words[1]);
        } else if (words[0].equals("death") && words.length > 1 && words.length < 4
                && players.containsKey(words[1]) && (words.length == 2 || players.containsKey(words[2]))) {
            Player dead = players.get(words[1]);
            Player killer = words.length == 3 ? players.get(words[2]) : null;
            dead.setKiller(killer);
            String message = killer == null ? dead.getName() + " died" : dead.getName() + " was slain by " + killer.getName();
            console.sendMessage(message);
            pluginManager.callEvent(new PlayerDeathEvent(dead, message));
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            dispatch(player, Arrays.copyOfRange(words, 1, words.length));
        } else {
            console.sendMessage("Can't use this line: " + String.join(" ", words));
        }
    }

    private void join(String name) throws ReflectiveOperationException {
        // Any stored ban blocks the join, since the stub's BanList drops the expiry given to
        // addBan, whereas in Bukkit an expired ban no longer applies.
        String reason = banList.reasons.get(name);
        if (reason != null) {
            console.sendMessage(name + " is banned: " + reason);
            return;
        }
        Player player = new Player(name, this);
        players.put(name, player);
        console.sendMessage(name + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1).toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void quit(Player player) {
        players.remove(player.getName());
    }

    /**
     * This is an exact, case-sensitive lookup only, whereas Bukkit's getPlayer also matches names
     * regardless of case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    /**
     * The type argument is ignored and the one list is returned for any type, whereas Bukkit keeps
     * separate name and IP ban lists.
     */
    public BanList getBanList(BanList.Type type) {
        return banList;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
