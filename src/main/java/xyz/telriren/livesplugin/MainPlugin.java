/*
 * Plugin entry point. On enable it stores itself in a static field that the data writer uses to
 * find the data folder, so the assignment must come before loading. It then loads the lives file
 * and stops enabling if that fails. Only after that does it point both commands at one shared
 * executor and register the event listener.
 */
package xyz.telriren.livesplugin;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class MainPlugin extends JavaPlugin {
    private static MainPlugin plugin;

    @Override
    public void onEnable() {
        plugin = this;

        try {
            TelrirenDataWriter.loadData();
        }catch (IOException e) {
            // Enabling on an empty map would let the next save erase the stored lives.
            throw new IllegalStateException("Could not load lives.json", e);
        }

        LivesCommands livesCommands = new LivesCommands();
        this.getCommand("liveslist").setExecutor(livesCommands);
        this.getCommand("transferlives").setExecutor(livesCommands);
        this.getServer().getPluginManager().registerEvents(new LivesEvents(), this);

        this.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Lives Plugin enabled!");
    }

    @Override
    public void onDisable() {
        this.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Lives Plugin disabled!");
    }

    public static MainPlugin getPlugin() {
        return plugin;
    }
}
