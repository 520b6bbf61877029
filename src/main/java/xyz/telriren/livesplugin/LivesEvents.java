/*
 * Keeps the lives map in step with play: a name seen for the first time on join gets 3 lives, and
 * each death takes one from the victim and gives one to a killer who is a different player. After
 * a death the map is saved before the victim's count is read back. A count below 1 bans the name
 * and kicks the player.
 */
package xyz.telriren.livesplugin;

import java.io.IOException;

import org.bukkit.BanList;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class LivesEvents implements Listener {
    @EventHandler
    public static void onPlayerJoin(PlayerJoinEvent e) {
        if (!TelrirenDataWriter.livesMap.containsKey(e.getPlayer().getName())) {
            TelrirenDataWriter.livesMap.put(e.getPlayer().getName(), 3);
            try {
                TelrirenDataWriter.saveData();
            }catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @EventHandler
    public static void onPlayerDie(PlayerDeathEvent e) {
        String name = e.getEntity().getName();
        // Only names already in the map are counted; other deaths change nothing and save nothing.
        if (TelrirenDataWriter.livesMap.containsKey(name)) {
            int lives = TelrirenDataWriter.livesMap.get(name);
            TelrirenDataWriter.livesMap.replace(name, (lives - 1));
            if (e.getEntity().getKiller() != null) {
                Player killer = e.getEntity().getKiller();
                int killerLives = TelrirenDataWriter.livesMap.get(killer.getName());
                // The name check keeps a player credited as their own killer from winning back the
                // life just taken.
                if (!killer.getName().equals(e.getEntity().getName())) TelrirenDataWriter.livesMap.replace(killer.getName(), (killerLives + 1));
            }

            try {
                TelrirenDataWriter.saveData();
            }catch (IOException ex) {
                ex.printStackTrace();
            }

            int livesUpdated = TelrirenDataWriter.livesMap.get(name);

            // Example: a player with 1 life dies, drops to 0 and is banned by name with no expiry
            // (the null date), then kicked.
            if (livesUpdated < 1) {
                e.getEntity().getServer().getBanList(BanList.Type.NAME).addBan(e.getEntity().getName(), "You lost your last life. Here's your death message: \"" + e.getDeathMessage() + "\"", null, null);
                e.getEntity().kickPlayer("You died and lost your last life!");
            }
        }
    }
}
