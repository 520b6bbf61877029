// Stand-in for the server's API (see README).
package org.bukkit;

import java.util.Date;
import java.util.HashMap;

public class BanList {
    public enum Type { NAME }

    final HashMap<String, String> reasons = new HashMap<>();

    /**
     * Expiry is ignored here, unlike Bukkit, so bans never lapse.
     */
    public void addBan(String target, String reason, Date expires, String source) {
        reasons.put(target, reason);
    }
}
