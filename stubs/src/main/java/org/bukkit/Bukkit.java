// Stand-in for the Bukkit API's Bukkit class: the online players and the scheduler of the server.
package org.bukkit;

import java.util.Collection;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Map<String, Player> players;
    static BukkitScheduler scheduler;

    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }
}
