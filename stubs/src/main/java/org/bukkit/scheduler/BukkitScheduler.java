// Stand-in for Bukkit's scheduler: runs each task, in order, once the server has ticked its delay.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
    }

    public void tick() {
        tick++;
        while (!tasks.isEmpty() && tasks.firstKey() <= tick) {
            tasks.pollFirstEntry().getValue().forEach(Runnable::run);
        }
    }
}
