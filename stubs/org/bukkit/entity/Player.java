// Stand-in for the server's API (see README).
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Server server;
    private Player killer;

    public Player(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.getConsoleSender().sendMessage("[" + name + "] " + message);
    }

    public Server getServer() {
        return server;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /**
     * Unlike Bukkit, no kick or quit event is fired here.
     */
    public void kickPlayer(String message) {
        server.getConsoleSender().sendMessage(name + " was kicked: " + message);
        server.quit(this);
    }
}
