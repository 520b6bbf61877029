// Stand-in for the server's API (see README).
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public class JavaPlugin {
    private Server server;
    private File dataFolder;

    /** Called by the server once, before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }
}
